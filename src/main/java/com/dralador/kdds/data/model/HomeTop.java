/*
 * Response describing one physical channel and its schedule: data holds a Phychannel with the
 * channel's ids, name and play_uri, plus a list of Schedules entries, each with a start date, a
 * start time, a program name, a play url, start and end clock times and an id. Every schedule
 * field is a String, and nothing in these classes sorts, parses, de-duplicates or validates the
 * entries. The sample list is not in date order and repeats some ids, so callers that build a
 * timeline cannot rely on the list order or on the id alone.
 */
package com.dralador.kdds.data.model;

import java.util.List;

public class HomeTop {


    /**
     * msg :
     * data : {"phychannel":{"play_uri":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","id":"3eb9e3ee6d49414b9c738b51fa2e1b1c","name":"东方卫视","parentId":"-1","channelId":"3eb9e3ee6d49414b9c738b51fa2e1b1c"},"schedules":[{"start_date":"20177711","program_name":null,"start_time":"00:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"24:00:00","end_date_time":"24:09:00","id":"582158"},{"start_date":"20177911","program_name":null,"start_time":"01:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"01:00:00","end_date_time":"23:59:00","id":"582176"},{"start_date":"20180111","program_name":null,"start_time":"01:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"01:01:00","end_date_time":"01:59:00","id":"582177"},{"start_date":"20180111","program_name":null,"start_time":"02:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"02:00:00","end_date_time":"02:59:00","id":"582178"},{"start_date":"20180111","program_name":"广告位测试01","start_time":"03:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"03:00:00","end_date_time":"03:59:00","id":"582179"},{"start_date":"20180111","program_name":null,"start_time":"04:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"04:00:00","end_date_time":"04:59:00","id":"582180"},{"start_date":"20180111","program_name":null,"start_time":"05:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"05:00:00","end_date_time":"05:59:00","id":"582181"},{"start_date":"20180111","program_name":null,"start_time":"06:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"06:00:00","end_date_time":"06:59:00","id":"582182"},{"start_date":"20170101","program_name":"广告位水电费水电费水电费","start_time":"12:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"12:00:00","end_date_time":"12:59:00","id":"582160"},{"start_date":"20170410","program_name":"都是奥地42141234","start_time":"13:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"13:00:00","end_date_time":"13:59:00","id":"582164"},{"start_date":"20170621","program_name":"都是奥地41134","start_time":"16:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"16:00:00","end_date_time":"16:59:00","id":"582168"},{"start_date":"20170601","program_name":"都是奥地4663","start_time":"15:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"15:00:00","end_date_time":"15:59:00","id":"582166"},{"start_date":"20170210","program_name":"等额1562","start_time":"14:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"14:00:00","end_date_time":"14:59:00","id":"582165"},{"start_date":"20180104","program_name":"等额145","start_time":"14:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"14:00:00","end_date_time":"14:59:00","id":"582171"},{"start_date":"20180108","program_name":"等额154","start_time":"14:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"14:00:00","end_date_time":"14:59:00","id":"582174"},{"start_date":"20180128","program_name":"hs..","start_time":"23:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"23:00:00","end_date_time":"23:51:00","id":"582180"},{"start_date":"20171018","program_name":"wemdfm,edm,fh","start_time":"13:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"13:00:00","end_date_time":"13:59:00","id":"582166"},{"start_date":"20180112","program_name":"xfpo","start_time":"13:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"13:00:00","end_date_time":"13:59:00","id":"582169"},{"start_date":"20180112","program_name":"xfpo1","start_time":"17:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"17:00:00","end_date_time":"17:44:00","id":"582176"},{"start_date":"20171003","program_name":"ewlsd;plda\r\nf","start_time":"22:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"22:00:00","end_date_time":"22:49:00","id":"582170"},{"start_date":"20170811","program_name":"qwert","start_time":"00:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"24:00:00","end_date_time":"24:43:00","id":"582159"},{"start_date":"20171120","program_name":"qwd","start_time":"12:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"12:00:00","end_date_time":"12:33:00","id":"582162"},{"start_date":"20180106","program_name":"qwer","start_time":"14:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"14:00:00","end_date_time":"14:59:00","id":"582172"},{"start_date":"20180112","program_name":"qwrsdfcsa","start_time":"16:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"16:00:00","end_date_time":"16:53:00","id":"582175"}]}
     * statusCode : 000000
     */

    public String msg;
    /**
     * When data is null, reaching phychannel or schedules through it throws NullPointerException,
     * so it has to be checked before use.
     */
    public Data data;
    /**
     * statusCode is text; the sample shows a six-digit code string, so compare it with equals, not
     * ==.
     */
    public String statusCode;

    /**
     * Data, Phychannel and Schedules are non-static inner classes of HomeTop, so code outside can
     * only create them through a HomeTop instance, as in top.new Schedules().
     */
    public class Data {
        /**
         * phychannel : {"play_uri":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","id":"3eb9e3ee6d49414b9c738b51fa2e1b1c","name":"东方卫视","parentId":"-1","channelId":"3eb9e3ee6d49414b9c738b51fa2e1b1c"}
         * schedules : [{"start_date":"20177711","program_name":null,"start_time":"00:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"24:00:00","end_date_time":"24:09:00","id":"582158"},{"start_date":"20177911","program_name":null,"start_time":"01:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"01:00:00","end_date_time":"23:59:00","id":"582176"},{"start_date":"20180111","program_name":null,"start_time":"01:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"01:01:00","end_date_time":"01:59:00","id":"582177"},{"start_date":"20180111","program_name":null,"start_time":"02:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"02:00:00","end_date_time":"02:59:00","id":"582178"},{"start_date":"20180111","program_name":"广告位测试01","start_time":"03:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"03:00:00","end_date_time":"03:59:00","id":"582179"},{"start_date":"20180111","program_name":null,"start_time":"04:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"04:00:00","end_date_time":"04:59:00","id":"582180"},{"start_date":"20180111","program_name":null,"start_time":"05:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"05:00:00","end_date_time":"05:59:00","id":"582181"},{"start_date":"20180111","program_name":null,"start_time":"06:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"06:00:00","end_date_time":"06:59:00","id":"582182"},{"start_date":"20170101","program_name":"广告位水电费水电费水电费","start_time":"12:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"12:00:00","end_date_time":"12:59:00","id":"582160"},{"start_date":"20170410","program_name":"都是奥地42141234","start_time":"13:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"13:00:00","end_date_time":"13:59:00","id":"582164"},{"start_date":"20170621","program_name":"都是奥地41134","start_time":"16:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"16:00:00","end_date_time":"16:59:00","id":"582168"},{"start_date":"20170601","program_name":"都是奥地4663","start_time":"15:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"15:00:00","end_date_time":"15:59:00","id":"582166"},{"start_date":"20170210","program_name":"等额1562","start_time":"14:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"14:00:00","end_date_time":"14:59:00","id":"582165"},{"start_date":"20180104","program_name":"等额145","start_time":"14:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"14:00:00","end_date_time":"14:59:00","id":"582171"},{"start_date":"20180108","program_name":"等额154","start_time":"14:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"14:00:00","end_date_time":"14:59:00","id":"582174"},{"start_date":"20180128","program_name":"hs..","start_time":"23:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"23:00:00","end_date_time":"23:51:00","id":"582180"},{"start_date":"20171018","program_name":"wemdfm,edm,fh","start_time":"13:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"13:00:00","end_date_time":"13:59:00","id":"582166"},{"start_date":"20180112","program_name":"xfpo","start_time":"13:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"13:00:00","end_date_time":"13:59:00","id":"582169"},{"start_date":"20180112","program_name":"xfpo1","start_time":"17:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"17:00:00","end_date_time":"17:44:00","id":"582176"},{"start_date":"20171003","program_name":"ewlsd;plda\r\nf","start_time":"22:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"22:00:00","end_date_time":"22:49:00","id":"582170"},{"start_date":"20170811","program_name":"qwert","start_time":"00:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"24:00:00","end_date_time":"24:43:00","id":"582159"},{"start_date":"20171120","program_name":"qwd","start_time":"12:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"12:00:00","end_date_time":"12:33:00","id":"582162"},{"start_date":"20180106","program_name":"qwer","start_time":"14:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"14:00:00","end_date_time":"14:59:00","id":"582172"},{"start_date":"20180112","program_name":"qwrsdfcsa","start_time":"16:00","playUrl":"baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262","start_date_time":"16:00:00","end_date_time":"16:53:00","id":"582175"}]
         */

        public Phychannel phychannel;
        /**
         * The sample holds 24 entries in no date order, and three ids each occur twice, so putting
         * the entries into a map keyed by id would silently drop entries.
         */
        public List<Schedules> schedules;
    }

    /**
     * Phychannel describes the channel that the schedules belong to; in the sample its id and
     * channelId hold the same value.
     */
    public class Phychannel {
        /**
         * play_uri : baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262
         * id : 3eb9e3ee6d49414b9c738b51fa2e1b1c
         * name : 东方卫视
         * parentId : -1
         * channelId : 3eb9e3ee6d49414b9c738b51fa2e1b1c
         */

        public String play_uri;
        public String id;
        public String name;
        /**
         * parentId is text ("-1" in the sample), like HomeBottom.Channel.parentId, while
         * Livechannel.parentId is an int, so comparing across these types needs conversion.
         */
        public String parentId;
        /**
         * channelId duplicates id in the sample; HomeBottom.Channel has only id and no channelId,
         * so code reading both types has to pick the right field for each.
         */
        public String channelId;
    }

    /**
     * One entry per program slot; start_date is an eight-digit string in the sample and, like
     * every field here, is kept as plain text, so ordering slots by time means parsing start_date
     * and start_date_time first.
     */
    public class Schedules {
        /**
         * start_date : 20177711
         * program_name : null
         * start_time : 00:00
         * playUrl : baseUrl/crmpublish/vlivechannel.m3u8?cid=6463262
         * start_date_time : 24:00:00
         * end_date_time : 24:09:00
         * id : 582158
         */

        public String start_date;
        /**
         * program_name is null in several sample entries and in one contains carriage return and
         * line feed characters, so display code has to handle both.
         */
        public String program_name;
        /**
         * start_time does not always match the first part of start_date_time: one sample entry has
         * "01:00" here against "01:01:00" there, so code should take slot times from one field
         * consistently.
         */
        public String start_time;
        /**
         * playUrl equals phychannel.play_uri in every sample entry, so each slot here points at
         * the same channel stream.
         */
        public String playUrl;
        /**
         * start_date_time and end_date_time hold clock text with colons, such as "13:00:00", and
         * some sample values read "24:00:00" or later, so a strict parser with hours 0 to 23 would
         * reject them. Long.valueOf, which ProgramGuide.getState applies to its own time fields,
         * throws NumberFormatException on text like this.
         */
        public String start_date_time;
        /**
         * end_date_time is only text, and nothing checks it against start_date_time; one sample
         * entry spans from "01:00:00" to "23:59:00", so a slot cannot be assumed to last one hour.
         */
        public String end_date_time;
        /**
         * id is a String and repeats across sample entries, so it does not identify a slot on its
         * own.
         */
        public String id;
    }
}
