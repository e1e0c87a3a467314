package com.dralador.kdds.data.model;


/**
 * elementType and id are strings while elementId is an int, as in the sample; content may be null.
 */
public class FeaturedInfo {

    /**
     * blockImgPath : http://172.17.200.90:91/group1/M00/00/00/rB_sg1lqLGeAzvA_AAAAAHsVyI00764.jpg
     * caterenderType : 1
     * elementType : 6
     * elementId : 54168
     * blockName : 专题推荐1
     * content : null
     * id : 29546
     */

    public String blockImgPath;
    public int caterenderType;
    public String elementType;
    public int elementId;
    public String blockName;
    public String content;
    public String id;
}
