// Part of the stand-in for the audio platform SDK (no counterpart in the SDK itself): the
// catalogue that CommonRequest answers from and XmPlayerManager plays radios from, read once
// from com/ximalaya/ting/android/opensdk/catalogue.json on the class path.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.live.program.Program;
import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class Catalogue {
    public static final long MINUTE_MS = 60 * 1000L;
    public static final long HOUR_MS = 60 * MINUTE_MS;
    public static final long DAY_MS = 24 * HOUR_MS;

    static class CategoryRow {
        long id;
        String name;
        String cover;
    }

    static class AlbumRow {
        long id;
        long cat;
        String title;
        String intro;
        String by;
        long plays;
        String cover;
    }

    static class TrackRow {
        long id;
        long album;
        String title;
        int sec;
        long plays;
        int src;
    }

    static class ProvinceRow {
        long code;
        String name;
    }

    static class RadioRow {
        long id;
        String name;
        /** 1 national, 2 provincial. */
        int type;
        long province;
        /** Index into programs: the shows the radio airs, hour by hour in turn. */
        int prog;
        String cover;
    }

    List<List<String>> programs;
    List<CategoryRow> categories;
    List<AlbumRow> albums;
    List<TrackRow> tracks;
    List<ProvinceRow> provinces;
    List<RadioRow> radios;
    List<Long> recommend;

    private static Catalogue instance;

    public static synchronized Catalogue get() {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(Catalogue.class.getResourceAsStream(
                    "/com/ximalaya/ting/android/opensdk/catalogue.json"), StandardCharsets.UTF_8)) {
                instance = new Gson().fromJson(reader, Catalogue.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /**
     * Milliseconds since local midnight, counted with the raw zone offset (no daylight saving),
     * the way the app decides whether a schedule item is live.
     */
    public static long timeOfDay() {
        return (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) % DAY_MS;
    }

    /**
     * Minutes since midnight of an "HH:mm" time; as an end time "00:00" is the end of the day.
     */
    public static int minutes(String time, boolean isEnd) {
        String[] parts = time.split(":");
        int minutes = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        return isEnd && minutes == 0 ? 24 * 60 : minutes;
    }

    AlbumRow album(long id) {
        for (AlbumRow row : albums) {
            if (row.id == id) {
                return row;
            }
        }
        return null;
    }

    RadioRow radio(long id) {
        for (RadioRow row : radios) {
            if (row.id == id) {
                return row;
            }
        }
        return null;
    }

    boolean hasCategory(long id) {
        for (CategoryRow row : categories) {
            if (row.id == id) {
                return true;
            }
        }
        return false;
    }

    boolean hasProvince(long code) {
        for (ProvinceRow row : provinces) {
            if (row.code == code) {
                return true;
            }
        }
        return false;
    }

    List<TrackRow> tracksOf(long albumId) {
        List<TrackRow> result = new ArrayList<>();
        for (TrackRow row : tracks) {
            if (row.album == albumId) {
                result.add(row);
            }
        }
        return result;
    }

    Category toCategory(CategoryRow row) {
        Category category = new Category();
        category.setId(row.id);
        category.setCategoryName(row.name);
        category.setCoverUrlLarge(row.cover);
        return category;
    }

    Album toAlbum(AlbumRow row) {
        Album album = new Album();
        album.setId(row.id);
        album.setAlbumTitle(row.title);
        album.setAlbumIntro(row.intro);
        album.setCoverUrlLarge(row.cover);
        album.setPlayCount(row.plays);
        album.setIncludeTrackCount(tracksOf(row.id).size());
        return album;
    }

    Track toTrack(TrackRow row, AlbumRow albumRow) {
        Track track = new Track();
        track.setKind("track");
        track.setDataId(row.id);
        track.setTrackTitle(row.title);
        track.setDuration(row.sec);
        track.setPlayCount(row.plays);
        track.setSource(row.src);
        track.setCoverUrlLarge(albumRow.cover);
        Announcer announcer = new Announcer();
        announcer.setNickname(albumRow.by);
        track.setAnnouncer(announcer);
        SubordinatedAlbum album = new SubordinatedAlbum();
        album.setAlbumId(albumRow.id);
        track.setAlbum(album);
        return track;
    }

    Province toProvince(ProvinceRow row) {
        Province province = new Province();
        province.setProvinceCode(row.code);
        province.setProvinceName(row.name);
        return province;
    }

    /**
     * The radio with the show on air now as its program name.
     */
    Radio toRadio(RadioRow row) {
        Radio radio = new Radio();
        radio.setKind("radio");
        radio.setDataId(row.id);
        radio.setRadioName(row.name);
        radio.setCoverUrlLarge(row.cover);
        radio.setProgramName(programName(row, (int) (timeOfDay() / HOUR_MS)));
        return radio;
    }

    private String programName(RadioRow row, int hour) {
        List<String> names = programs.get(row.prog);
        return names.get(hour % names.size());
    }

    /**
     * Today's schedule of a radio: one item an hour from 00:00 to 24:00, its shows in turn, so the
     * item of the current hour is on air; null for an unknown radio. Schedule ids are the radio id
     * times 100 plus the hour.
     */
    public List<Schedule> schedules(long radioId) {
        RadioRow row = radio(radioId);
        if (row == null) {
            return null;
        }
        List<Schedule> result = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            Schedule schedule = new Schedule();
            schedule.setKind("schedule");
            schedule.setDataId(radioId * 100 + hour);
            schedule.setRadioId(radioId);
            schedule.setStartTime(String.format(Locale.ROOT, "%02d:00", hour));
            schedule.setEndTime(String.format(Locale.ROOT, "%02d:00", (hour + 1) % 24));
            Program program = new Program();
            program.setProgramName(programName(row, hour));
            schedule.setRelatedProgram(program);
            result.add(schedule);
        }
        return result;
    }
}
