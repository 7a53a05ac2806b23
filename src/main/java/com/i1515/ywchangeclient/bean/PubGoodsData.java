/*
 * Carries the data for publishing a goods listing: a title, body text, price fields and an
 * exchange count, all as strings, plus lists of pictures, addresses, categories, specifications,
 * needs and videos. Each list element type is a nested static class. The object is either built
 * empty and filled through setters, or filled in one call through the ten-argument constructor. It
 * implements Serializable so it can be passed as one value, and the picture, address, category,
 * specification and need element types are Serializable as well. Two nested types, ClassBeen and
 * NeedBeen, also implement Parcelable, and each reads its fields in the same order it writes them.
 */
package com.i1515.ywchangeclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping fields changes it, and copies serialized before the change then fail with
 * InvalidClassException when read.
 */
public class PubGoodsData implements Serializable {

    /**
     * Numeric-looking values such as this one and the exchange count are held as Strings. This
     * class never parses them, so any parsing or validation is up to the caller.
     */
    private String priceXZ;
    private String title;

    /**
     * 图片上传
     */
    private List<PicPutBeen> picPutList;

    private String  context;
    /**
     * 换取价值方式
     */
    private String priceWay;
    /**
     * 换取数目
     */
    private String changeNumber;
    /**
     * 联系地址
     */
    private List<AddressBeen> addressList;
    /**
     * 分类
     */
    private List<ClassBeen> classList;
   /*
   规格
    */
   private List<StandardBeen> standardList;

    /*
 需求
  */
    private List<NeedBeen> needList;


    /**
     * 视频上传列表
     */
    private List<VideosUploadBean> videosUploadList;

    /**
     * Used to build the object step by step through setters; every field stays null until it is
     * set.
     */
    public PubGoodsData(){}

    /**
     * Most arguments share a type. Title comes before context, and the three strings after them go
     * priceXZ, priceWay, changeNumber, so two swapped String or List arguments still compile. The
     * list references are stored as given, so later changes the caller makes to those lists show
     * up in this object.
     */
    public PubGoodsData(String title,String context, String priceXZ, String priceWay, String changeNumber, List<PicPutBeen> picPutList, List<AddressBeen> addressList, List<ClassBeen> classList, List<StandardBeen> standardList, List<NeedBeen> needList) {
        this.title = title;
        this.context = context;
        this.priceXZ = priceXZ;
        this.priceWay = priceWay;
        this.changeNumber = changeNumber;
        this.picPutList = picPutList;
        this.addressList = addressList;
        this.classList = classList;
        this.standardList = standardList;
        this.needList = needList;
    }


    public String getPriceXZ() {
        return priceXZ;
    }

    public void setPriceXZ(String priceXZ) {
        this.priceXZ = priceXZ;
    }

    /**
     * Like every list getter here, it returns the stored list itself, not a copy, so adding to or
     * removing from the result changes this object's data.
     */
    public List<NeedBeen> getNeedList() {
        return needList;
    }

    public void setNeedList(List<NeedBeen> needList) {
        this.needList = needList;
    }

    public List<StandardBeen> getStandardList() {
        return standardList;
    }

    public void setStandardList(List<StandardBeen> standardList) {
        this.standardList = standardList;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getPriceWay() {
        return priceWay;
    }

    public void setPriceWay(String priceWay) {
        this.priceWay = priceWay;
    }

    public String getChangeNumber() {
        return changeNumber;
    }

    public void setChangeNumber(String changeNumber) {
        this.changeNumber = changeNumber;
    }

    public List<PicPutBeen> getPicPutList() {
        return picPutList;
    }

    public void setPicPutList(List<PicPutBeen> picPutList) {
        this.picPutList = picPutList;
    }

    public List<AddressBeen> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressBeen> addressList) {
        this.addressList = addressList;
    }

    public List<ClassBeen> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassBeen> classList) {
        this.classList = classList;
    }

    /**
     * One picture entry: two strings, pic and picPath, plus four boolean flags. Every field is set
     * independently, and no method keeps the flags consistent with each other or with the paths.
     */
    public static class PicPutBeen implements Serializable {
        private boolean type;
        private boolean isSucceed;
        private boolean iswaite;
        private String pic;
        private String picPath;

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public boolean isCommite() {
            return isCommite;
        }

        public void setIsCommite(boolean isCommite) {
            this.isCommite = isCommite;
        }

        /**
         * Declared after its accessors but behaves like any other field; it is false after the
         * no-argument constructor runs.
         */
        private boolean isCommite;

        public PicPutBeen() {
        }

        /**
         * The argument order differs from the field order: pic comes before iswaite, and picPath
         * and isCommite come last. Callers must follow this signature rather than the field list.
         */
        public PicPutBeen(boolean type, boolean isSucceed, String pic, boolean iswaite,String picPath,boolean isCommite) {
            this.type = type;
            this.isSucceed = isSucceed;
            this.iswaite = iswaite;
            this.pic = pic;
            this.picPath = picPath;
            this.isCommite = isCommite;
        }

        public boolean iswaite() {
            return iswaite;
        }

        public void setIswaite(boolean iswaite) {
            this.iswaite = iswaite;
        }

        public boolean isSucceed() {
            return isSucceed;
        }

        public void setIsSucceed(boolean isSucceed) {
            this.isSucceed = isSucceed;
        }

        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Id and display name of an address. Because this two-argument constructor is its only
     * constructor, an instance cannot be created without passing both values.
     */
    public static class AddressBeen implements Serializable {
        private String id;
        private String name;

        public AddressBeen(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Category entry that can be sent both through Java serialization and through an Android
     * Parcel, for example inside an Intent or Bundle.
     */
    public static class ClassBeen implements Parcelable,Serializable {
        private String id;
        private String name;

        public ClassBeen(String id, String name) {
            this.id = id;
            this.name = name;
        }


        /**
         * Reads id, then name, the same order writeToParcel writes them. Changing one side without
         * the other makes the two values arrive swapped.
         */
        protected ClassBeen(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild instances from a
         * Parcel. newArray only allocates an array of the given size whose slots are all null.
         */
        public static final Creator<ClassBeen> CREATOR = new Creator<ClassBeen>() {
            @Override
            public ClassBeen createFromParcel(Parcel in) {
                return new ClassBeen(in);
            }

            @Override
            public ClassBeen[] newArray(int size) {
                return new ClassBeen[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no file descriptors, which holds because only two
            // strings are written.
            return 0;
        }
    }

    /**
     * 视频对象
     */
    public static class VideosUploadBean {
        //是否上传成功
        private boolean isSucceed;
        //是否正在上传
        private boolean isUploading;
        //是否已提交
        private boolean isCommit;
        //视频缩略图片 本地
        private String  picVideo;
        //本地视频路径
        private String videoPath;
        //服务器返回的视频缩略图
        private String remotePicVideo;
        //服务器返回的视频路径
        private String remoteVideoPath;
        /**
         * Local File handle for the video, kept next to the videoPath string. The constructor sets
         * both, but nothing ties one to the other afterwards.
         */
        private File file;

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public String getRemoteVideoPath() {
            return remoteVideoPath;
        }

        public void setRemoteVideoPath(String remoteVideoPath) {
            this.remoteVideoPath = remoteVideoPath;
        }

        public String getRemotePicVideo() {
            return remotePicVideo;
        }

        public void setRemotePicVideo(String remotePicVideo) {
            this.remotePicVideo = remotePicVideo;
        }

        public VideosUploadBean() {
        }

        /**
         * The argument order again differs from the field order: file comes right after isSucceed,
         * videoPath precedes picVideo, and isCommit precedes isUploading.
         */
        public VideosUploadBean(boolean isSucceed, File  file, String videoPath, String picVideo, boolean isCommit, boolean  isUploading, String remotePicVideo, String remoteVideoPath) {
            this.isSucceed = isSucceed;

            this.videoPath = videoPath;
            this.file = file;

            this.picVideo = picVideo;

            this.isCommit = isCommit;
            this.isUploading = isUploading;
            this.remotePicVideo = remotePicVideo;
            this.remoteVideoPath = remoteVideoPath;

        }

        public boolean isSucceed() {
            return isSucceed;
        }

        public void setSucceed(boolean succeed) {
            isSucceed = succeed;
        }

        public boolean isUploading() {
            return isUploading;
        }

        public void setUploading(boolean uploading) {
            isUploading = uploading;
        }

        public boolean isCommit() {
            return isCommit;
        }

        public void setCommit(boolean commit) {
            isCommit = commit;
        }

        public String getPicVideo() {
            return picVideo;
        }

        public void setPicVideo(String picVideo) {
            this.picVideo = picVideo;
        }



        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

    }



    /**
     * Need entry with the same Serializable plus Parcelable setup as ClassBeen.
     */
    public static class NeedBeen implements Parcelable,Serializable {
        private String demandId;
        private String demandName;

        public NeedBeen(String demandId, String demandName) {
            this.demandId = demandId;
            this.demandName = demandName;
        }

        protected NeedBeen(Parcel in) {
            demandId = in.readString();
            demandName = in.readString();
        }

        public static final Creator<NeedBeen> CREATOR = new Creator<NeedBeen>() {
            @Override
            public NeedBeen createFromParcel(Parcel in) {
                return new NeedBeen(in);
            }

            @Override
            public NeedBeen[] newArray(int size) {
                return new NeedBeen[size];
            }
        };

        public String getDemandId() {
            return demandId;
        }

        public void setDemandId(String demandId) {
            this.demandId = demandId;
        }

        public String getDemandName() {
            return demandName;
        }

        public void setDemandName(String demandName) {
            this.demandName = demandName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must match the Parcel constructor above, which reads demandId first and then
            // demandName.
            dest.writeString(demandId);
            dest.writeString(demandName);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One specification row holding stock, specification text and price as Strings. The
     * constructor takes them in that order, with stock first, not price.
     */
    public static class StandardBeen implements Serializable {
        private String stock;
        private String specification;
        private String price;

        public StandardBeen(String stock, String specification, String price) {
            this.stock = stock;
            this.specification = specification;
            this.price = price;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

}
