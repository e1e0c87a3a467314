/*
 * Category with an id, a name and an isHot code; equality and hash code use only id, and
 * getLayoutType maps isHot values 1, 2 and 3 to MAIN, ALL and OUR.
 */
package com.dralador.kdds.data.model;

public class MainCategory {
    public MainCategory(int id, String name,int isHot) {
        this.id = id;
        this.name = name;
        this.isHot = isHot;
    }

    public int id;
    public String name;
    public int isHot;

    @Override
    public boolean equals(Object obj) {
        // Two categories with the same id but different names or isHot values count as equal, so a
        // HashSet keeps only the first one added.
        return obj instanceof MainCategory && ((MainCategory)obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Any isHot outside 1 to 3 (for example 0) returns null, so callers that switch on the result
     * must handle null first.
     */
    public LayoutType getLayoutType(){
        LayoutType type = null;
        switch (isHot) {
            case 1:
                type = LayoutType.MAIN;
                break;
            case 2:
                type = LayoutType.ALL;
                break;
            case 3:
                type = LayoutType.OUR;
                break;
        }
        return type;
    }

    public enum LayoutType{
        MAIN,ALL,OUR
    }
    public LayoutType layout;
}
