/*
 * Immutable pair of a category's name and its image name; ContentDataset tells categories apart by
 * the name.
 */
package com.brimelin.livewall.entity;

public class Category {

    private String name;
    private String imageName;

    public Category(String name, String imageName) {
        this.name = name;
        this.imageName = imageName;
    }

    public String getName() {
        return name;
    }

    public String getImageName() {
        return imageName;
    }
}
