/*
 * Featured content for the main page: one pilotVideo FeaturedInfo and a list of textRecommendation
 * FeaturedInfo entries.
 */
package com.dralador.kdds.data.model;

import java.util.List;


public class MainFeaturedList {
    /**
     * pilotVideo : {"blockImgPath":"","caterenderType":6,"elementType":"4","elementId":0,"blockName":"","content":"http://172.17.200.85:8080/group1/M00/00/2C/rB_IL1f3DuiAb8-eANnpM2HqGAM61.mp4","id":"19196"}
     * textRecommendation : [{"blockImgPath":"http://172.17.200.90:91/group1/M00/00/00/rB_sg1lqLGeAzvA_AAAAAHsVyI00764.jpg","caterenderType":1,"elementType":"6","elementId":54168,"blockName":"专题推荐1","content":null,"id":"29546"},{"blockImgPath":"http://172.17.200.90:91/group1/M00/00/00/rB_sg1lqLGiADNJPAAAAAHsVyI00483.jpg","caterenderType":1,"elementType":"6","elementId":54181,"blockName":"专题推荐2","content":null,"id":"29547"},{"blockImgPath":"http://172.17.200.90:91/group1/M00/00/00/rB_sg1lqLGiAQ08zAAAAAHsVyI00170.jpg","caterenderType":1,"elementType":"6","elementId":54201,"blockName":"专题推荐3","content":null,"id":"29548"},{"blockImgPath":"http://172.17.200.90:91/group1/M00/00/00/rB_sg1lqLGmANKo4AAAAAHsVyI00389.jpg","caterenderType":1,"elementType":"6","elementId":54182,"blockName":"专题推荐4","content":null,"id":"29552"}]
     */

    public FeaturedInfo pilotVideo;
    /**
     * In the sample the pilot video puts its media link in content and leaves blockImgPath empty,
     * while each text recommendation does the reverse, with content null, so which field holds the
     * link depends on the entry.
     */
    public List<FeaturedInfo> textRecommendation;
}
