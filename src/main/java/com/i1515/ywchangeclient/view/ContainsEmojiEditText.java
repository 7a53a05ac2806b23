/*
 * An EditText that rejects any edit inserting a character outside an allowlist of Unicode ranges.
 * beforeTextChanged snapshots the current text. onTextChanged examines only the newly inserted
 * span, and if that span fails containsEmoji it restores the snapshot with setText and puts the
 * cursor at the end. The ignoreChange flag keeps the watcher from reacting to its own restoring
 * setText: the flag is set before the restore, and the next onTextChanged clears it.
 */
package com.i1515.ywchangeclient.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

/**
 * 过滤表情符号等非允许字符输入的编辑框
 */

public class ContainsEmojiEditText extends EditText {
    /**
     * Set just before the restoring setText; while it is true, the callbacks from that setText
     * skip the snapshot and the check.
     */
    private boolean ignoreChange;//为true时忽略下一次内容变化（由恢复原内容的setText引起）
    private int selectionPosition;//用于记录光标位置
    /**
     * Text as it was before the current edit, used as the value to restore.
     */
    private String lastText;
    private Context context;

    /**
     * 构造函数
     */
    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        addEmojiFilter();
    }

    /**
     * 构造函数
     */
    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addEmojiFilter();
    }

    /**
     * 构造函数
     */
    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        addEmojiFilter();
    }

    /**
     * 添加一个过滤器，监听输入的内容，如果输入内容中包含表情的话则过滤，
     * 不显示该输入内容
     */
    private void addEmojiFilter() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //若标识为false，则保存内容用于发生变化时调用setText恢复
                if (!ignoreChange) {
                    // Saves the cursor and text only for real user edits, so a restoring setText
                    // never overwrites the snapshot it is applying.
                    selectionPosition = ContainsEmojiEditText.this.getSelectionEnd();
                    lastText = s.toString();
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!ignoreChange){
                    // count is the number of inserted characters, so deletions (count 0) are never
                    // checked or undone.
                    if(count >= 1){//表情符号的字符长度最小为1
                        // Example: pasting "ab" at position 3 checks s.subSequence(3, 5).
                        CharSequence input = s.subSequence(start, start + (count));
                        if(containsEmoji(input.toString())){
                            // Raised before setText, so the onTextChanged that setText triggers
                            // lands in the else branch and resets the flag.
                            ignoreChange = true;
                            //如果包含表情符号，则恢复原内容
                            ContainsEmojiEditText.this.setText(lastText);
                            CharSequence text = ContainsEmojiEditText.this.getText();
                            if (text instanceof Spannable) {
                                // The cursor goes to the end of the restored text, not to its
                                // earlier position.
                                Selection.setSelection((Spannable) text, text.length());
                            }
                        }
                    }
                } else {//为true，忽略本次变化
                    ignoreChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * 判断是否包含表情等非允许字符
     */
    public static boolean containsEmoji(String source) {
        // Works per UTF-16 char: emoji outside the Basic Multilingual Plane arrive as surrogate
        // pairs (0xD800–0xDFFF), which no allowed range covers, so they are rejected.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isAllowedChar(codePoint)) {
                // Stops at the first disallowed char; an empty string returns false.
                return true;
            }
        }
        return false;
    }
    /**
     * Allows a char only if it lies in one of the listed ranges; others, including control chars
     * such as newline (0x0A) and tab, are rejected.
     */
    private static boolean isAllowedChar(char codePoint) {
        // Logs every char that is checked.
        Log.i("TAG", "要显示的字符的Unicode码是："+codePoint);
        //允许的字符范围
        return (codePoint >= 0x4e00) && (codePoint <= 0x9fa5)||//根据字节码判断中文
                ((codePoint >= 'a') && (codePoint <= 'z'))||//根据字节码判断英文小写
                ((codePoint >= '0') && (codePoint <= '9'))||//根据字节码判断数字
                ((codePoint >= 0xFF00) && (codePoint <= 0xFFEF)) ||//全角数字字符和全角英文字符
                ((codePoint >= 0x2E80) && (codePoint <= 0x2EFF)) ||//CJK部首补充
                ((codePoint >= 0x3000) && (codePoint <= 0x303F)) ||//CJK标点符号
                ((codePoint >= 0x31C0) && (codePoint <= 0x31EF)) ||//CJK笔划
                ((codePoint >= 0x2F00) && (codePoint <= 0x2FDF)) ||//康熙字典部首
                ((codePoint >= 0x3100) && (codePoint <= 0x312F)) ||//注音符号
                ((codePoint >= 0x2FF0) && (codePoint <= 0x2FFF)) ||//表意文字描述符
                ((codePoint >= 0x31A0) && (codePoint <= 0x31BF)) ||//注音符号（闽南语、客家语扩展）
                ((codePoint >= 0x3040) && (codePoint <= 0x309F)) ||//日文平假名
                ((codePoint >= 0x30A0) && (codePoint <= 0x30FF)) ||//日文片假名
                ((codePoint >= 0x31F0) && (codePoint <= 0x31FF)) ||//日文片假名语音扩展
                ((codePoint >= 0xAC00) && (codePoint <= 0xD7AF)) ||//韩文拼音
                ((codePoint >= 0x1100) && (codePoint <= 0x11FF)) ||//韩文字母
                ((codePoint >= 0x3130) && (codePoint <= 0x318F)) ||//韩文兼容字母
                ((codePoint >= 0x4DC0) && (codePoint <= 0x4DFF)) ||//易经六十四卦符号
                ((codePoint >= 0xA000) && (codePoint <= 0xA48F)) ||//彝文音节
                ((codePoint >= 0xA490) && (codePoint <= 0xA4CF)) ||//彝文部首
                ((codePoint >= 0x2800) && (codePoint <= 0x28FF)) ||//盲文点字
                ((codePoint >= 0x3200) && (codePoint <= 0x32FF)) ||//括号封闭的CJK字母及月份
                ((codePoint >= 0x3300) && (codePoint <= 0x33FF)) ||//CJK特殊符号(日期合并)
                ((codePoint >= 0x2700) && (codePoint <= 0x27BF))||
                ((codePoint >= 0xFE10) && (codePoint <= 0xFE1F)) ||//直排符号
                ((codePoint >= 0xFE30) && (codePoint <= 0xFE4F)) ||//直排符号
                /*下面的是ASCII标点符号*/
                ((codePoint >= 0x0020) && (codePoint <= 0x002F)) ||
                ((codePoint >= 0x003a) && (codePoint <= 0x0040)) ||
                ((codePoint >= 0x005b) && (codePoint <= 0x0060)) ||
                ((codePoint >= 0x007b) && (codePoint <= 0x007e)) ||
                ((codePoint >= 0x2000) && (codePoint <= 0x206f)) ||//常用通用标点符号
                ((codePoint >= 65) && (codePoint <= 90));//大写字母
    }
}
