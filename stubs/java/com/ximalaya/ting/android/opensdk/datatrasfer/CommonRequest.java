// Stand-in for the audio platform SDK's CommonRequest: the SDK set-up calls the app makes and
// every request it sends, answered from the catalogue (Catalogue) instead of the network. Each
// answer is computed from the request's parameters and delivered on the main thread; a missing
// or malformed parameter answers onError(400, ...), an unknown id onError(404, ...).
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.DiscoveryRecommendAlbumsList;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;
import com.ximalaya.ting.android.opensdk.model.live.provinces.ProvinceList;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioListById;
import com.ximalaya.ting.android.opensdk.model.live.schedule.ScheduleList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers each request from the local Catalogue and posts the result to the main looper, while the
 * SDK's CommonRequest fetches its answers over the network from the open platform.
 */
public class CommonRequest {
    public static final int ERROR_BAD_PARAMETER = 400;
    public static final int ERROR_NOT_FOUND = 404;
    /** Rows a page when the request names no count. */
    public static final int DEFAULT_COUNT = 20;

    private static CommonRequest instance;

    /** Hosts that are reached over plain http even when https is on. */
    public Set<String> mNoSupportHttps = new HashSet<>();

    public static synchronized CommonRequest getInstanse() {
        if (instance == null) {
            instance = new CommonRequest();
        }
        return instance;
    }

    // The set-up calls: the catalogue needs no keys, so nothing is kept.
    public void setAppkey(String appKey) {
    }

    public void setPackid(String packId) {
    }

    /**
     * Keeps nothing in this stub, while the SDK uses the app secret given here for the requests it
     * sends afterwards.
     */
    public void init(Context context, String appSecret) {
    }

    /**
     * Ignored here because this stub reaches no host, so http and https answer alike.
     */
    public void setUseHttps(boolean useHttps) {
    }

    /**
     * Every category. Reads no parameter.
     */
    public static void getCategories(Map<String, String> params, IDataCallBack<CategoryList> callback) {
        Catalogue catalogue = Catalogue.get();
        List<Category> categories = new ArrayList<>();
        for (Catalogue.CategoryRow row : catalogue.categories) {
            categories.add(catalogue.toCategory(row));
        }
        CategoryList result = new CategoryList();
        result.setCategories(categories);
        deliver(callback, result);
    }

    /**
     * One page of a category's albums: category_id (required), calc_dimension (1 hottest, 2 newest,
     * 3 most played; default 1), page, count.
     */
    public static void getAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callback) {
        try {
            Catalogue catalogue = Catalogue.get();
            long categoryId = requiredLong(params, "category_id");
            if (!catalogue.hasCategory(categoryId)) {
                throw new RequestError(ERROR_NOT_FOUND, "no category " + categoryId);
            }
            int dimension = optionalInt(params, "calc_dimension", 1);
            if (dimension < 1 || dimension > 3) {
                throw new RequestError(ERROR_BAD_PARAMETER, "calc_dimension must be 1, 2 or 3");
            }
            int page = optionalInt(params, "page", 1);
            int count = optionalInt(params, "count", DEFAULT_COUNT);
            List<Catalogue.AlbumRow> rows = new ArrayList<>();
            for (Catalogue.AlbumRow row : catalogue.albums) {
                if (row.cat == categoryId) {
                    rows.add(row);
                }
            }
            if (dimension == 2) {
                // Newest first: later albums have higher ids.
                Collections.sort(rows, (a, b) -> Long.compare(b.id, a.id));
            } else {
                Collections.sort(rows, (a, b) -> Long.compare(b.plays, a.plays));
            }
            List<Album> albums = new ArrayList<>();
            for (Catalogue.AlbumRow row : page(rows, page, count)) {
                albums.add(catalogue.toAlbum(row));
            }
            AlbumList result = new AlbumList();
            result.setAlbums(albums);
            result.setTotalPage(totalPage(rows.size(), count));
            deliver(callback, result);
        } catch (RequestError e) {
            fail(callback, e);
        }
    }

    /**
     * One page of an album's tracks in album order: album_id (required), page, count.
     */
    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callback) {
        try {
            Catalogue catalogue = Catalogue.get();
            long albumId = requiredLong(params, "album_id");
            Catalogue.AlbumRow album = catalogue.album(albumId);
            if (album == null) {
                throw new RequestError(ERROR_NOT_FOUND, "no album " + albumId);
            }
            int page = optionalInt(params, "page", 1);
            int count = optionalInt(params, "count", DEFAULT_COUNT);
            List<Catalogue.TrackRow> rows = catalogue.tracksOf(albumId);
            List<Track> tracks = new ArrayList<>();
            for (Catalogue.TrackRow row : page(rows, page, count)) {
                tracks.add(catalogue.toTrack(row, album));
            }
            TrackList result = new TrackList();
            result.setTracks(tracks);
            result.setTotalPage(totalPage(rows.size(), count));
            result.setAlbumIntro(album.intro);
            deliver(callback, result);
        } catch (RequestError e) {
            fail(callback, e);
        }
    }

    /**
     * One page of radios: radio_type (required; 1 national, 2 provincial, 3 network),
     * province_code (required for type 2), page, count.
     */
    public static void getRadios(Map<String, String> params, IDataCallBack<RadioList> callback) {
        try {
            Catalogue catalogue = Catalogue.get();
            long type = requiredLong(params, "radio_type");
            if (type < 1 || type > 3) {
                throw new RequestError(ERROR_BAD_PARAMETER, "radio_type must be 1, 2 or 3");
            }
            long provinceCode = 0;
            if (type == 2) {
                provinceCode = requiredLong(params, "province_code");
                if (!catalogue.hasProvince(provinceCode)) {
                    throw new RequestError(ERROR_NOT_FOUND, "no province " + provinceCode);
                }
            }
            int page = optionalInt(params, "page", 1);
            int count = optionalInt(params, "count", DEFAULT_COUNT);
            List<Catalogue.RadioRow> rows = new ArrayList<>();
            for (Catalogue.RadioRow row : catalogue.radios) {
                if (row.type == type && (type != 2 || row.province == provinceCode)) {
                    rows.add(row);
                }
            }
            List<Radio> radios = new ArrayList<>();
            for (Catalogue.RadioRow row : page(rows, page, count)) {
                radios.add(catalogue.toRadio(row));
            }
            RadioList result = new RadioList();
            result.setRadios(radios);
            result.setTotalPage(totalPage(rows.size(), count));
            deliver(callback, result);
        } catch (RequestError e) {
            fail(callback, e);
        }
    }

    /**
     * Every province. Reads no parameter.
     */
    public static void getProvinces(Map<String, String> params, IDataCallBack<ProvinceList> callback) {
        Catalogue catalogue = Catalogue.get();
        List<Province> provinces = new ArrayList<>();
        for (Catalogue.ProvinceRow row : catalogue.provinces) {
            provinces.add(catalogue.toProvince(row));
        }
        ProvinceList result = new ProvinceList();
        result.setProvinceList(provinces);
        deliver(callback, result);
    }

    /**
     * The radios of ids (required, comma separated) in that order; unknown ids are left out.
     */
    public static void getRadiosByIds(Map<String, String> params, IDataCallBack<RadioListById> callback) {
        try {
            Catalogue catalogue = Catalogue.get();
            List<Radio> radios = new ArrayList<>();
            for (long id : requiredIds(params, "ids")) {
                Catalogue.RadioRow row = catalogue.radio(id);
                if (row != null) {
                    radios.add(catalogue.toRadio(row));
                }
            }
            RadioListById result = new RadioListById();
            result.setRadios(radios);
            deliver(callback, result);
        } catch (RequestError e) {
            fail(callback, e);
        }
    }

    /**
     * The albums of ids (required, comma separated) in that order; unknown ids are left out.
     */
    public static void getBatch(Map<String, String> params, IDataCallBack<BatchAlbumList> callback) {
        try {
            Catalogue catalogue = Catalogue.get();
            List<Album> albums = new ArrayList<>();
            for (long id : requiredIds(params, "ids")) {
                Catalogue.AlbumRow row = catalogue.album(id);
                if (row != null) {
                    albums.add(catalogue.toAlbum(row));
                }
            }
            BatchAlbumList result = new BatchAlbumList();
            result.setAlbums(albums);
            deliver(callback, result);
        } catch (RequestError e) {
            fail(callback, e);
        }
    }

    /**
     * Today's schedule of radio_id (required).
     */
    public static void getSchedules(Map<String, String> params, IDataCallBack<ScheduleList> callback) {
        try {
            long radioId = requiredLong(params, "radio_id");
            ScheduleList result = new ScheduleList();
            result.setmScheduleList(Catalogue.get().schedules(radioId));
            if (result.getmScheduleList() == null) {
                throw new RequestError(ERROR_NOT_FOUND, "no radio " + radioId);
            }
            deliver(callback, result);
        } catch (RequestError e) {
            fail(callback, e);
        }
    }

    /**
     * The first display_count (default 3) recommended albums.
     */
    public static void getDiscoveryRecommendAlbums(Map<String, String> params,
                                                   IDataCallBack<DiscoveryRecommendAlbumsList> callback) {
        try {
            Catalogue catalogue = Catalogue.get();
            int displayCount = optionalInt(params, "display_count", 3);
            List<Album> albums = new ArrayList<>();
            for (Long id : catalogue.recommend) {
                if (albums.size() == displayCount) {
                    break;
                }
                albums.add(catalogue.toAlbum(catalogue.album(id)));
            }
            DiscoveryRecommendAlbumsList result = new DiscoveryRecommendAlbumsList();
            result.setDiscoveryRecommendAlbumses(albums);
            deliver(callback, result);
        } catch (RequestError e) {
            fail(callback, e);
        }
    }

    private static class RequestError extends Exception {
        final int code;

        RequestError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static <T> void deliver(IDataCallBack<T> callback, T result) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
    }

    private static void fail(IDataCallBack<?> callback, RequestError error) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(error.code, error.getMessage()));
    }

    private static long requiredLong(Map<String, String> params, String key) throws RequestError {
        String value = params == null ? null : params.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new RequestError(ERROR_BAD_PARAMETER, key + " is required");
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new RequestError(ERROR_BAD_PARAMETER, key + " is not a number: " + value);
        }
    }

    /**
     * A positive whole number, or the default when the parameter is absent.
     */
    private static int optionalInt(Map<String, String> params, String key, int defaultValue) throws RequestError {
        if (params == null || params.get(key) == null) {
            return defaultValue;
        }
        long value = requiredLong(params, key);
        if (value < 1 || value > Integer.MAX_VALUE) {
            throw new RequestError(ERROR_BAD_PARAMETER, key + " must be positive: " + value);
        }
        return (int) value;
    }

    private static List<Long> requiredIds(Map<String, String> params, String key) throws RequestError {
        String value = params == null ? null : params.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new RequestError(ERROR_BAD_PARAMETER, key + " is required");
        }
        List<Long> ids = new ArrayList<>();
        for (String id : value.split(",")) {
            try {
                ids.add(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw new RequestError(ERROR_BAD_PARAMETER, key + " holds a non-number: " + id);
            }
        }
        return ids;
    }

    private static <T> List<T> page(List<T> rows, int page, int count) {
        long from = (long) (page - 1) * count;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + count)));
    }

    private static int totalPage(int rows, int count) {
        return (rows + count - 1) / count;
    }
}
