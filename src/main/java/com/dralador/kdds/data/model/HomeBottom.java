/*
 * Response whose data is a list of blocks, each giving a block id, name and image path plus the
 * channel it points at, with that channel nested as a Channel object that holds its play_uri, id,
 * name and parentId. Every field is a String, and nothing here parses, sorts or checks the
 * entries.
 */
package com.dralador.kdds.data.model;

import java.util.List;

public class HomeBottom {


    /**
     * msg :
     * data : [{"channel":{"play_uri":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463106","id":"023d352aa8d1460abbeff60115b02af7","name":"120cibodemo","parentId":"-1"},"caterender_type":"51","id":"582038","channelId":"023d352aa8d1460abbeff60115b02af7","blockImgPath":"http://172.17.200.180:91/group1/M00/00/00/rB_sgFmha0GAGY6fAAAAAHsVyI0277289.jpg","blockName":"demo通知广告位"},{"channel":{"play_uri":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463125","id":"3eeb97140ed24b4caf6873bdc4cd9b99","name":"点子汇聚焦111","parentId":"-1"},"caterender_type":"51","id":"582072","channelId":"3eeb97140ed24b4caf6873bdc4cd9b99","blockImgPath":"http://172.17.200.180:91/group1/M00/00/00/rB_sgFY8yWyAbCflAAAAAHsVyI0674442.jpg","blockName":"点子汇聚焦"},{"channel":{"play_uri":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463124","id":"0efbedd72d6b43d396d8e3928c455945","name":"点子汇聚焦222","parentId":"-1"},"caterender_type":"51","id":"582070","channelId":"0efbedd72d6b43d396d8e3928c455945","blockImgPath":"http://172.17.200.180:91/group1/M00/00/00/rB_sgFY8u7WACUNmAAAAAHsVyI0290747.jpg","blockName":"点子汇聚焦2"},{"channel":{"play_uri":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463112","id":"cbb62c8ad8a240618458d917cf19bbba","name":"爸爸去哪儿","parentId":"-1"},"caterender_type":"51","id":"582041","channelId":"cbb62c8ad8a240618458d917cf19bbba","blockImgPath":"http://172.17.200.180:91/group1/M00/00/00/rB_sgFmhcWqAZ7DOAAAAAHsVyI0241831.jpg","blockName":"点子汇聚焦123"},{"channel":{"play_uri":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463112","id":"cbb62c8ad8a240618458d917cf19bbba","name":"爸爸去哪儿","parentId":"-1"},"caterender_type":"51","id":"582040","channelId":"cbb62c8ad8a240618458d917cf19bbba","blockImgPath":"http://172.17.200.180:91/group1/M00/00/00/rB_sgFmhcSGAF4mQAAAAAHsVyI0451353.jpg","blockName":"点子汇聚焦1"},{"channel":{"play_uri":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6462728","id":"46c0ce1ac1954d27a16556ca1fcd7721","name":"mgtv","parentId":"-1"},"caterender_type":"51","id":"581959","channelId":"46c0ce1ac1954d27a16556ca1fcd7721","blockImgPath":"http://172.17.200.180:91/group1/M00/00/00/rB_sg1d2snaATGIJAAAAAI7jck8719.png","blockName":"测试688"}]
     * statusCode : 000000
     */

    public String msg;
    public String statusCode;
    /**
     * The sample response data is a JSON array, so this is a List, whereas several sibling
     * responses wrap a single object.
     */
    public List<Data> data;

    /**
     * In each sample entry channelId equals channel.id, and two entries point at the same channel
     * under different block ids, so the block id, not the channel, is what tells entries apart.
     */
    public class Data {
        /**
         * channel : {"play_uri":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463106","id":"023d352aa8d1460abbeff60115b02af7","name":"120cibodemo","parentId":"-1"}
         * caterender_type : 51
         * id : 582038
         * channelId : 023d352aa8d1460abbeff60115b02af7
         * blockImgPath : http://172.17.200.180:91/group1/M00/00/00/rB_sgFmha0GAGY6fAAAAAHsVyI0277289.jpg
         * blockName : demo通知广告位
         */

        public Channel channel;
        /**
         * caterender_type is a String here ("51" in the sample) but an int in
         * RecommendClassifyBean.Data, so values from the two types cannot be compared without
         * conversion.
         */
        public String caterender_type;
        public String id;
        public String channelId;
        public String blockImgPath;
        public String blockName;
    }

    /**
     * Channel is a non-static inner class, so outside code can only build one through a HomeBottom
     * instance, as in home.new Channel().
     */
    public class Channel {
        /**
         * play_uri : baseUrl/crmpublish/vlivechannel.m3u8?cid=6463106
         * id : 023d352aa8d1460abbeff60115b02af7
         * name : 120cibodemo
         * parentId : -1
         */

        public String play_uri;
        public String id;
        public String name;
        /**
         * parentId is a String ("-1" in every sample entry), not a number.
         */
        public String parentId;
    }
}
