// Replacement for the app's backend (unavailable here): the catalogue read from seed.json and the programme-guide rule.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The seed catalogue. Every "{base}" in the file becomes the server's base URL. Programmes are not
 * listed: each channel's day is cut into slots of slotMinutes, and slot k of day d on the channel
 * at position i (1-based) shows titles[(k + d + 3i) % titles.size()]. A programme id packs
 * i, d mod 10000 and k as i * 1000000 + (d % 10000) * 100 + k, so slotMinutes must be 15 or more.
 */
public class Seed {
    public String authPassword;
    public int qrTtlSeconds = 300;
    public int slotMinutes = 60;
    public int reviewDays = 7;
    public List<String> titles;
    public List<Tenant> tenants;
    public List<User> users;
    public List<Channel> channels;
    public List<Vod> vods;
    public List<Block> home;
    public List<Category> categories;
    public List<Ad> ads;
    public Map<String, KeyValue> keyValues;
    /** Update records by package name or key name. */
    public Map<String, Update> updates;
    /** Redeem code to product id. */
    public Map<String, String> redeemCodes;
    public Map<String, Share> shareCodes;
    public Map<String, String> ak;
    public Geo geo;

    public static class Tenant {
        public String id;
        public int isFree;
    }

    public static class User {
        public String id, open_id, nick_name, avatar, tele_phone, channelId;
        /** A membership the user already holds when the server starts. */
        public String vipCategory;
        public int vipDays;
    }

    public static class Channel {
        public String id, name, group, url, url2;
        public int num;
        public boolean free;
    }

    public static class Vod {
        public String id, name, url;
        public boolean free;
    }

    public static class Block {
        public String code, name;
        public List<Item> items;
    }

    public static class Item {
        public String type, id, name, img, url, versioncode, versionname;
    }

    public static class Category {
        public int id, type;
        public String category_id, category_name;
        public List<Product> products;
    }

    public static class Product {
        public String id, name, description, fee_type_name, imgurl;
        public int sale_price, vip_price;
        /** Length: month_number months (unit 1, 30 days each) or days (unit 2). */
        public int month_number, unit;
    }

    public static class Ad {
        public int id, pageId, ad_type, seq;
        public String image, openType, show_type, link, name, channel_id, channel_name, vedio, versioncode, versionname, introduce, play_time;
    }

    public static class KeyValue {
        public String keyValue, remark;
    }

    public static class Update {
        public int type;
        public String des, apkUrl, versionNumber, versionCode, packageName;
    }

    public static class Geo {
        public int areaId, ispId;
        public String city, isp, nationality, province;
    }

    public static class Share {
        public String name;
        public List<String> channels;
    }

    public static class Programme {
        public int id;
        public Channel channel;
        public String title;
        public LocalDateTime start, end;
    }

    /** Reads the seed from -Dkdds.seed, else the class path (server/seed.json), else stubs/server/seed.json. */
    public static Seed load(String baseUrl) throws IOException {
        String text;
        String path = System.getProperty("kdds.seed");
        InputStream in = path == null ? Seed.class.getResourceAsStream("seed.json") : null;
        if (in != null) {
            try (InputStream s = in) {
                text = new String(s.readAllBytes(), StandardCharsets.UTF_8);
            }
        } else {
            text = new String(Files.readAllBytes(Paths.get(path != null ? path : "stubs/server/seed.json")), StandardCharsets.UTF_8);
        }
        Seed seed = new Gson().fromJson(text.replace("{base}", baseUrl), Seed.class);
        for (int i = 0; i < seed.ads.size(); i++) {
            seed.ads.get(i).id = i + 1;
            seed.ads.get(i).seq = i;
        }
        return seed;
    }

    public Channel channel(String id) {
        return channels.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    public Vod vod(String id) {
        return vods.stream().filter(v -> v.id.equals(id)).findFirst().orElse(null);
    }

    /** The user whose open_id (or, when byId is set, id) is the given text. */
    public User user(String key, boolean byId) {
        return users.stream().filter(u -> u.open_id.equals(key) || (byId && u.id.equals(key))).findFirst().orElse(null);
    }

    /** The tenant (short channel id) with this id, else the first one. */
    public Tenant tenant(String id) {
        return tenants.stream().filter(t -> t.id.equals(id)).findFirst().orElse(tenants.get(0));
    }

    public Product product(String id) {
        return categories.stream().flatMap(c -> c.products.stream()).filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    public Category categoryOf(Product p) {
        return categories.stream().filter(c -> c.products.contains(p)).findFirst().orElse(null);
    }

    public Programme programme(Channel c, long epochDay, int slot) {
        int index = channels.indexOf(c) + 1;
        Programme p = new Programme();
        p.id = index * 1000000 + (int) (epochDay % 10000) * 100 + slot;
        p.channel = c;
        p.title = titles.get((int) ((slot + epochDay + 3L * index) % titles.size()));
        p.start = LocalDate.ofEpochDay(epochDay).atStartOfDay().plusMinutes((long) slot * slotMinutes);
        p.end = p.start.plusMinutes(slotMinutes);
        return p;
    }

    /** The day's programmes that have started by the given time (all of them when until is null). */
    public List<Programme> day(Channel c, LocalDate date, LocalDateTime until) {
        List<Programme> list = new ArrayList<>();
        for (int k = 0; k < 1440 / slotMinutes; k++) {
            Programme p = programme(c, date.toEpochDay(), k);
            if (until == null || !p.start.isAfter(until)) {
                list.add(p);
            }
        }
        return list;
    }

    public Programme at(Channel c, LocalDateTime time) {
        return programme(c, time.toLocalDate().toEpochDay(), (time.getHour() * 60 + time.getMinute()) / slotMinutes);
    }

    /** Decodes a programme id; the day is the latest one not after today with the packed remainder. */
    public Programme programme(int id, LocalDate today) {
        int index = id / 1000000;
        int slot = id % 100;
        if (index < 1 || index > channels.size() || slot >= 1440 / slotMinutes) {
            return null;
        }
        long day = today.toEpochDay();
        day -= Math.floorMod(day % 10000 - (id % 1000000) / 100, 10000);
        return programme(channels.get(index - 1), day, slot);
    }
}
