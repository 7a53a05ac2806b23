#!/usr/bin/env bash
# Called by pom.xml (antrun, generate-sources). Unpacks the AARs that maven-dependency-plugin copied: their classes.jar
# and libs/*.jar into target/classes (the tests' AARs into target/test-classes), their res/ and manifests aside.
# Then Debian's aapt makes R for the app and for every library package (library R classes are not in their jars),
# and target/resources.ap_, which Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$AAR_UNPACKED" "$CLASSES_DIR" "$TEST_CLASSES_DIR" "$R_DIR"

unpack() { # $1 = the aar, $2 = where its classes go
  local dir="$AAR_UNPACKED/$(basename "$1" .aar)"
  if [ ! -f "$dir/.done" ] || [ "$1" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # exit 11: a jar that holds nothing but its manifest
      [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    touch "$dir/.done"
  fi
}

res=(-S "$base/src/main/res")
packages=()
for aar in "$AAR_DIR"/*.aar; do
  unpack "$aar" "$CLASSES_DIR"
  dir="$AAR_UNPACKED/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
if [ -d "$AAR_TEST_DIR" ]; then
  for aar in "$AAR_TEST_DIR"/*.aar; do unpack "$aar" "$TEST_CLASSES_DIR"; done
fi

mkdir -p "$base/src/main/assets"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES" "${res[@]}" -A "$base/src/main/assets" \
  -J "$R_DIR" -F "$TARGET_DIR/resources.ap_" --extra-packages "$extra"
