/*
 * Holds one wallpaper or category entry as plain get/set state and lets Android pass it between
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. CREATOR is the hook the platform uses to rebuild instances and arrays
 * of them. The no-argument constructor leaves every field at its Java default (0, false or null)
 * for callers that fill it through the setters.
 */
package com.brimelin.livewall.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Content implements Parcelable {

    private int Id;
    private int resIcon;
    private String path;
    private String pathThumb;
    private String name;
    private String category;
    private String contentImage;
    private String categoryImage;

    private boolean isDownloaded;
    private int page;
    private int wpType;

    /**
     * Per-type counts; nothing in this class computes them, so they stay 0 until a caller sets
     * them.
     */
    private int numberImage, numberGif, numberVideo;

    public Content() {

    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public int getWpType() {
        return wpType;
    }

    public void setWpType(int wpType) {
        this.wpType = wpType;
    }

    public int getNumberImage() {
        return numberImage;
    }

    public void setNumberImage(int numberImage) {
        this.numberImage = numberImage;
    }

    public int getNumberGif() {
        return numberGif;
    }

    public void setNumberGif(int numberGif) {
        this.numberGif = numberGif;
    }

    public int getNumberVideo() {
        return numberVideo;
    }

    public void setNumberVideo(int numberVideo) {
        this.numberVideo = numberVideo;
    }

    public String getPathThumb() {
        return pathThumb;
    }

    public void setPathThumb(String pathThumb) {
        this.pathThumb = pathThumb;
    }

    /**
     * Rebuilds an instance from a Parcel. Each read must match the type and position of the
     * matching write in writeToParcel, because Parcel values carry no names, and a reordered or
     * missing read shifts every later field.
     */
    protected Content(Parcel in) {
        Id = in.readInt();
        resIcon = in.readInt();
        path = in.readString();
        pathThumb = in.readString();
        name = in.readString();
        category = in.readString();
        contentImage = in.readString();
        categoryImage = in.readString();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        isDownloaded = in.readByte() != 0;
        page = in.readInt();
        wpType = in.readInt();
        numberImage = in.readInt();
        numberGif = in.readInt();
        numberVideo = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents, such as file descriptors, in the flattened
        // form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the same order the Parcel constructor reads them, so a new field
        // has to be added at the same position in both places.
        dest.writeInt(Id);
        dest.writeInt(resIcon);
        dest.writeString(path);
        dest.writeString(pathThumb);
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(contentImage);
        dest.writeString(categoryImage);
        dest.writeByte((byte) (isDownloaded ? 1 : 0));
        dest.writeInt(page);
        dest.writeInt(wpType);
        dest.writeInt(numberImage);
        dest.writeInt(numberGif);
        dest.writeInt(numberVideo);
    }

    /**
     * Static factory the Android framework looks up to unparcel Content values; newArray supports
     * typed arrays of them.
     */
    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
