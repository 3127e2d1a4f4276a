/*
 * Calls each endpoint family through the app's own request and handler classes on RequestManager's
 * singleton, with the server replacement from ServerReplacement started or reused in setUp, and
 * checks the parsed results against that server's fixed catalogue. Most steps follow one pattern:
 * build a request, set its parameters as a Hashtable made by params, execute it with a handler,
 * then pass an empty holder to the handler's onResult to be filled. Other steps go through classes
 * that issue their own requests: ConfigUpdateTask, SingerService, SongUrlLoader with
 * DownloadTask2, SongSearchTask with LyricLoader, and SearchSongTask, whose POST is read back from
 * the server's report list.
 */
package com.zaltatro.playerHD.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.zaltatro.model.DownloadTask2;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.AudioSource;
import com.zaltatro.playerHD.entity.FileInfo;
import com.zaltatro.playerHD.entity.FmSongsResult;
import com.zaltatro.playerHD.entity.ItemInfo;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.PlaylistInfo;
import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHD.entity.SongDetail;
import com.zaltatro.playerHD.entity.SongTaskInfo;
import com.zaltatro.playerHD.entity.SummaryItem;
import com.zaltatro.playerHD.protocol.ClassTagResponseHandler;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.UrlUtils;
import com.zaltatro.statistics.SearchSongTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.StubServer;

/**
 * The app's own request and parser classes, run by RequestManager against the server replacement, one
 * method per endpoint family, each called the way its screen or service calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerEndpointsTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ServerReplacement.get();
    }

    /**
     * Reads the arguments as alternating key and value: params("cmd", 100, "cid", 21) gives
     * {cmd=100, cid=21}; an odd count throws ArrayIndexOutOfBoundsException on the last key, and a
     * null key or value makes Hashtable throw NullPointerException.
     */
    private static Hashtable params(Object... pairs) {
        Hashtable table = new Hashtable();
        for (int i = 0; i < pairs.length; i += 2) {
            table.put(pairs[i], pairs[i + 1]);
        }
        return table;
    }

    /**
     * Every element is cast to KGSong, so a list of another type fails with ClassCastException.
     */
    private static List<String> names(List songs) {
        List<String> names = new ArrayList<String>();
        for (Object song : songs) {
            names.add(((KGSong) song).getDisplayName());
        }
        return names;
    }

    /** ConfigUpdateTask: cmd 600 reports a newer version, cmd 601's XML lands in ServerConfig, listeners hear of it. */
    @Test
    public void configCheckThenDownload() {
        ServerConfig config = ServerConfig.getInstance();
        // Clearing and saving puts the stored config back to its defaults, so every run starts at
        // config version 1 and splash 0 whatever earlier tests left; the update must then move
        // them to 2 and 1.
        config.clear();
        config.save();
        assertEquals(1, config.getConfigVer());
        assertEquals(0, config.getSplashId());

        // run() is called on the test thread, so both requests and the broadcast are done before
        // the checks.
        new ConfigUpdateTask(app).run();

        assertEquals(2, config.getConfigVer());
        assertEquals(1, config.getSplashId());
        assertEquals("http://fmcdn.player.example/fm/index.php", config.getRadioCdnUrl());
        assertEquals("修复了若干问题，播放更稳定", config.getUpdateContent());
        boolean broadcast = false;
        // Scans every broadcast sent in this test, since only the presence of the completion
        // action matters.
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            broadcast |= "com.kugouhd.android.get_config_complete".equals(intent.getAction());
        }
        assertTrue(broadcast);
    }

    /** Class tags (ClassTagPage), the top lists (TopListPage) and one list's songs (LableTopSingleActivity). */
    @Test
    public void musicLibraryTagsListsAndSongLists() {
        RequestManager manager = RequestManager.getInstance();
        RequestParams tagRequest = new RequestParams();
        tagRequest.setParams(params("cmd", 100));
        ResponseHandler tagHandler = new ClassTagResponseHandler();
        manager.execute(tagRequest, tagHandler);
        ArrayList subTags = new ArrayList();
        // The handler fills the list passed in; the catalogue has six sub tags, the first at level
        // 1 with count 2.
        tagHandler.onResult(subTags);
        assertEquals(6, subTags.size());
        SummaryItem first = (SummaryItem) subTags.get(0);
        assertEquals(1, first.getLevel());
        assertEquals(2, first.getCount());
        assertEquals("华语流行", first.getDescription());

        ConfigRequest billRequest = new ConfigRequest();
        billRequest.setParams(params("cmd", 100, "cid", 21, "pagesize", 1000, "mix", 1));
        ResponseHandler billHandler = new ItemListResponseHandler();
        ItemListResult bills = new ItemListResult();
        manager.prepare();
        manager.execute(billRequest, billHandler);
        billHandler.onResult(bills);
        List<String> billNames = new ArrayList<String>();
        for (Object bill : bills.getItems()) {
            billNames.add(((PlaylistInfo) bill).getName());
            assertEquals(1, ((PlaylistInfo) bill).getTrackCount());
        }
        assertEquals(Arrays.asList("新歌榜", "热歌榜", "华语榜", "欧美榜"), billNames);
        // The second list's id, 23, is the cid the song request below asks for.
        assertEquals(23, ((PlaylistInfo) bills.getItems().get(1)).getPlaylistId());

        KeyRequest songRequest = new KeyRequest();
        songRequest.setParams(params("cmd", 101, "cid", 23, "pagesize", 4, "page", 1));
        SongFetcher fetcher = new SongFetcher();
        SongListResult songs = new SongListResult();
        manager.setListener(fetcher);
        manager.execute(songRequest, fetcher);
        fetcher.onResult(songs);
        // Record count 6 is the list's total on the server, while pagesize 4 returns only the
        // first four songs.
        assertEquals(6, songs.getRecordCount());
        assertEquals(Arrays.asList("陈默 - 夜行列车", "林晓雨 - 小雨", "Echo Lane - Midnight Road", "蓝色纸船 - 纸船"),
                names(songs.getSongs()));
        assertEquals(50000L, ((KGSong) songs.getSongs().get(0)).getDuration());
    }

    /** Singer classes (SingerTypeActivity), a class's singers (SingerListActivity), one singer's details and songs. */
    @Test
    public void singersTypesListInfoSongs() {
        RequestManager manager = RequestManager.getInstance();
        ConfigRequest3 typeRequest = new ConfigRequest3();
        typeRequest.setParams(params("cmd", 100));
        ResponseHandler typeTask = new SingerTypeTask();
        SongListHolder types = new SongListHolder();
        manager.execute(typeRequest, typeTask);
        typeTask.onResult(types);
        List<String> typeNames = new ArrayList<String>();
        for (Object type : types.getSongs()) {
            typeNames.add(((ItemInfo) type).getTitle());
        }
        assertEquals(Arrays.asList("华语女歌手", "华语男歌手", "欧美歌手", "乐队组合"), typeNames);

        ConfigRequest2 listRequest = new ConfigRequest2();
        listRequest.setParams(params("cmd", 101, "classid", 3, "page", 1, "pagesize", 50));
        SingerListParser listParser = new SingerListParser();
        SingerListResult singers = new SingerListResult();
        manager.execute(listRequest, listParser);
        // This parser is read through parseSingerList rather than onResult.
        listParser.parseSingerList(singers);
        assertEquals(1, singers.getSingers().size());
        Singer singer = (Singer) singers.getSingers().get(0);
        assertEquals("Echo Lane", singer.getName());
        assertEquals(3, singer.getSongCount());

        // fetchSinger returns a filled Singer for an id the server knows and null for id 999,
        // which it does not.
        Singer details = new SingerService().fetchSinger(singer);
        assertEquals("Echo Lane", details.getName());
        assertTrue(details.getImageUrl().startsWith("An indie pop singer"));
        Singer missing = new Singer();
        missing.setId(999);
        assertEquals(null, new SingerService().fetchSinger(missing));

        MutableParamRequest songRequest = new MutableParamRequest();
        songRequest.setParams(params("cmd", 103, "singerid", singer.getId(), "pagesize", 20, "page", 1));
        SongFetcher fetcher = new SongFetcher();
        SongListResult songs = new SongListResult();
        manager.setListener(fetcher);
        manager.execute(songRequest, fetcher);
        fetcher.onResult(songs);
        assertEquals(Arrays.asList("Echo Lane - Paper Skies", "Echo Lane - Midnight Road", "Echo Lane - Quiet Harbor"),
                names(songs.getSongs()));
    }

    /** SearchResultActivity's hot words, suggestions and keyword search: exactly the catalogue's matching songs. */
    @Test
    public void searchHotWordsSuggestionsAndSongs() throws Exception {
        RequestManager manager = RequestManager.getInstance();
        // The hot-word request carries no parameters of its own and comes back as five pairs of
        // strings.
        ResponseHandler hotParser = new SuggestCacheParser();
        manager.execute(new HotSearchRequest(), hotParser);
        ArrayList<String[]> pairs = new ArrayList<String[]>();
        hotParser.onResult(pairs);
        assertEquals(5, pairs.size());
        assertArrayEquals(new String[] {"林晓雨", "城市回声"}, pairs.get(0));

        ResponseHandler suggestParser = new SuggestParser();
        // The keyword is URL-encoded as UTF-8 before it goes into the parameters; the song search
        // below does the same.
        manager.execute(new QueryParamsRequest(params("cmd", 302, "keyword", UrlUtils.encode("纸船", "UTF-8"))),
                suggestParser);
        NamedStrings suggestions = new NamedStrings();
        suggestParser.onResult(suggestions);
        // Both the keyword itself and a longer name containing it must appear, and the loop then
        // checks that no suggestion lacks the keyword.
        assertTrue(Arrays.asList(suggestions.getValues()).containsAll(Arrays.asList("纸船", "蓝色纸船")));
        for (String word : suggestions.getValues()) {
            assertTrue(word, word.contains("纸船"));
        }

        SongSearchParser searchParser = new SongSearchParser(1);
        manager.setListener(searchParser);
        manager.execute(new ParamRequest(params("cmd", 304, "keyword", UrlUtils.encode("林晓雨", "UTF-8"),
                "pagesize", 20, "page", 1)), searchParser);
        SearchResult result = new SearchResult();
        searchParser.onResult(result);
        List<String> found = new ArrayList<String>();
        String singerRow = null;
        for (Object row : result.getSongs()) {
            KGSong song = (KGSong) row;
            // Result rows of type 1 are counted as songs, each carrying the MD5 of its display
            // name as hash; the row of type 2 supplies the singer's name.
            if (song.getType() == 1) {
                found.add(song.getDisplayName());
                assertEquals(Md5Util.getMd5(song.getDisplayName(), "UTF-8"), song.getHash());
            } else if (song.getType() == 2) {
                singerRow = song.getDisplayName();
            }
        }
        assertEquals(new HashSet<String>(Arrays.asList("林晓雨 - 小雨", "林晓雨 - 窗外的风", "林晓雨 - 晴天日记")),
                new HashSet<String>(found));
        // The set comparison ignores order, and the size check adds that no song came back twice.
        assertEquals(3, found.size());
        assertEquals("林晓雨", singerRow);
    }

    /** NetMainActivity's channel list (cmd 5) and channel songs (POST cmd 1), all channels then one from its offset. */
    @Test
    public void radioChannelsAndTheirSongs() {
        RequestManager manager = RequestManager.getInstance();
        ParamsRequest2 channelRequest = new ParamsRequest2(params("cmd", 5, "classid", 0));
        ChannelListParser channelParser = new ChannelListParser();
        manager.execute(channelRequest, channelParser);
        ArrayList channels = new ArrayList();
        channelParser.onResult(channels);
        List<String> channelNames = new ArrayList<String>();
        for (Object channel : channels) {
            // Each channel's name is read through getSourcePath, and the first channel's bitrate
            // field holds 1.
            channelNames.add(((SongDetail) channel).getSourcePath());
        }
        assertEquals(Arrays.asList("轻松时光", "夜色电台", "华语新声"), channelNames);
        assertEquals(1, ((SongDetail) channels.get(0)).getBitrate());

        FmSongsResponseHandler songsHandler = new FmSongsResponseHandler();
        manager.setListener(songsHandler);
        // The result maps keyed by channel id: this first request returns songs for all three
        // channels, one song for channel 1, and offset "1" for that channel.
        manager.execute(new FmListRequest(channels, 10086, -1, 1), songsHandler);
        FmSongsResult all = new FmSongsResult();
        songsHandler.onResult(all);
        assertEquals(3, all.songs.size());
        assertEquals(Arrays.asList("林晓雨 - 小雨"), names((List) all.songs.get(1L)));
        assertEquals("1", all.offsets.get(1L));

        ((SongDetail) channels.get(0)).setRemark((String) all.offsets.get(1L));
        FmSongsResponseHandler moreHandler = new FmSongsResponseHandler();
        manager.execute(new FmListRequest(channels, 10086, 0, 8), moreHandler);
        FmSongsResult more = new FmSongsResult();
        moreHandler.onResult(more);
        assertEquals(1, more.songs.size());
        List<String> next = names((List) more.songs.get(1L));
        assertEquals("林晓雨 - 窗外的风", next.get(0));
        assertEquals(6, next.size());
    }

    /** SongUrlLoader resolves a hash; DownloadTask2 fetches the audio, then resumes a cut file with a ranged request. */
    @Test
    public void songUrlThenRangedAudioBytes() throws Exception {
        String hash = Md5Util.getMd5("陈默 - 夜行列车", "UTF-8");
        // The hash is the MD5 of "artist - title", the same key the search results carry, so a
        // known display name resolves to an audio URL with a size.
        AudioSource source = new SongUrlLoader(hash, "mp3").fetchUrl();
        assertNotNull(source);
        assertTrue(source.getFileSize() > 0);

        File whole = new File(app.getCacheDir(), "whole.mp3");
        // Offset 0 fetches the whole file; the task is started as a thread and joined for up to 30
        // seconds, and both downloads must end in the same state before their files are compared.
        DownloadTask2 task = new DownloadTask2(whole.getPath(), source.getUrl(), whole.getName(), 0L, hash + "-mp3");
        task.start();
        task.join(30000);
        assertEquals(5, task.getInfo().getState());
        byte[] bytes = Files.readAllBytes(whole.toPath());
        assertEquals(source.getFileSize(), bytes.length);

        File cut = new File(app.getCacheDir(), "cut.mp3");
        // Worked example: for a 10-byte file half is 5, the cut file holds 5 zero bytes, the
        // resumed task asks from byte 5 and appends bytes 5 to 9, and the expected array is the
        // original with its first 5 bytes zeroed.
        int half = bytes.length / 2;
        // zeros stand for the first half: a ranged reply leaves them and appends only the rest
        Files.write(cut.toPath(), new byte[half]);
        DownloadTask2 resumed = new DownloadTask2(cut.getPath(), source.getUrl(), cut.getName(), half, hash + "-mp3");
        resumed.start();
        resumed.join(30000);
        assertEquals(5, resumed.getInfo().getState());
        byte[] expected = bytes.clone();
        Arrays.fill(expected, 0, half, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(cut.toPath()));

        // An unknown hash yields null rather than an exception.
        assertEquals(null, new SongUrlLoader(Md5Util.getMd5("no such song", "UTF-8"), "mp3").fetchUrl());
    }

    /** The lyric search of LyricMoreOptionActivity, then the chosen lyric's file through LyricLoader. */
    @Test
    public void lyricsSearchAndFile() throws Exception {
        String hash = Md5Util.getMd5("林晓雨 - 小雨", "UTF-8");
        // Searches with display name, duration and hash, and takes the first hit as the best
        // match.
        SongSearchTask search = new SongSearchTask("林晓雨 - 小雨", 42000L, hash);
        List hits = search.search();
        assertFalse(hits.isEmpty());
        SongInfo best = (SongInfo) hits.get(0);
        assertEquals("林晓雨", best.getSinger());
        assertEquals("小雨", best.getSongName());

        final String[] loaded = new String[1];
        LyricLoader loader = new LyricLoader(app, new LyricDownloadListener() {
            public void onStartLoad() {
            }

            public void onLoaded(String path) {
                loaded[0] = path;
            }

            public void onLoadFailed() {
                loaded[0] = "failed";
            }
        });
        SongTaskInfo song = new SongTaskInfo();
        song.setArtistName(best.getSinger());
        song.setTrackName(best.getSongName());
        song.setDisplayName("林晓雨 - 小雨");
        song.setHash(hash);
        song.setDuration(42000L);
        song.setUserRequested(true);
        // The chosen hit's id becomes the lyric id, and the song is marked as requested by the
        // user.
        song.setLyricId(String.valueOf(best.getSongId()));
        loader.setSongTask(song);
        loader.startLoad();
        // Read right after startLoad returns, so the listener has already been called by then; the
        // saved file is named after the display name with a .krc extension.
        assertTrue(loaded[0], loaded[0].endsWith("林晓雨 - 小雨.krc"));
        String lyric = new String(Files.readAllBytes(new File(loaded[0]).toPath()), "UTF-8");
        assertTrue(lyric, lyric.contains("[ti:小雨]") && lyric.contains("[ar:林晓雨]"));
        // Besides the title and artist tags, the body must hold text after the ">" markers.
        assertTrue(lyric, lyric.contains(">屋") && lyric.contains(">檐"));
    }

    /** A statistics report the app sends (the search count of SearchResultActivity) arrives at the server's sink. */
    @Test
    public void statisticsReportArrives() {
        // Only reports at or after this time count, and the loop keeps the last matching one, so
        // reports from earlier runs are ignored.
        long since = System.currentTimeMillis();
        new SearchSongTask(app).send();
        StubServer.Report report = null;
        for (StubServer.Report r : server.reports()) {
            if (r.time >= since && r.path.equals("/logsearch.php")) {
                report = r;
            }
        }
        // The check right after send relies on send completing its POST before it returns.
        assertNotNull(report);
        assertEquals("POST", report.method);
        assertEquals("stat.player.example", report.host);
        // Only the presence of the four parameter names is checked, not their values.
        assertTrue(report.params.keySet().containsAll(Arrays.asList("imei", "plat", "nettype", "system")));
    }
}
