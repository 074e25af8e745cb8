package com.fenvilio.jkwwt.entity;

/**
 * One device folder of images: its path, its name and the file names of its images.
 */
public class ImageFolderEntity {

    private String dir;

    private String name;

    private String[] imgeList;

    public ImageFolderEntity(String dir, String[] imgeList) {
        this.dir = dir;
        // The text after the last "/", e.g. "/sdcard/DCIM" gives "DCIM"; a path with no slash is
        // kept whole, since -1 + 1 is 0.
        this.name = dir.substring(dir.lastIndexOf("/") + 1);
        this.imgeList = imgeList;
    }

    public String getDir() {
        return dir;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return imgeList.length;
    }

    public String[] getImgeList() {
        return imgeList;
    }
}
