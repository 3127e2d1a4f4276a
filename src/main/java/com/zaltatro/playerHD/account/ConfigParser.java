/*
 * Stores a server response as raw bytes through the ResponseHandler callback. A later parseConfig
 * call reads those bytes as UTF-8 XML with a pull parser and copies element text, plus a few cdn
 * attributes, into the shared ServerConfig singleton under fixed keys, converting some values to
 * int, long or float. The name of the most recent start tag decides which key each text event goes
 * to, and each end tag clears it. ServerConfig is saved only when the whole document is read
 * without an exception and without a status element whose text is other than 1, but clear is
 * called in every case. onResponse must run before parseConfig, or parseConfig returns without
 * touching ServerConfig.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.AppLog;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Each instance holds at most one response, and a second onResponse call replaces the bytes that
 * the next parseConfig call will read.
 */
public final class ConfigParser implements ResponseHandler {
    /**
     * Stays null until onResponse runs, and parseConfig treats null as nothing to do.
     */
    private byte[] xmlData;

    @Override
    public final void onResponse(byte[] result) {
        // Keeps the reference as given and parses nothing, so the parsing happens on whatever
        // thread later calls parseConfig.
        xmlData = result;
    }
    
    /**
     * Values are put into ServerConfig as each element is reached, so an element that repeats
     * later in the document puts its key again with the later text.
     */
    public final void parseConfig() {
        if (xmlData == null) {
            return;
        }
        
        // Fetched before the try block so that the finally block can reach the same instance on
        // every exit path.
        ServerConfig config = ServerConfig.getInstance();
        
        try {
            // Used only for the debug timing logged after a successful save, so a failed parse
            // logs nothing.
            long startTime = System.currentTimeMillis();
            
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // The charset is passed explicitly to tell the parser how to decode the byte array.
            parser.setInput(new ByteArrayInputStream(xmlData), "UTF-8");
            
            int type;
            // Name of the element whose text is being read, or null before the first start tag and
            // right after any end tag.
            String tag = null;
            
            // getEventType is read again at the top of each pass and next() advances at the
            // bottom, so the first event, START_DOCUMENT, is seen once and matches no case in the
            // switch.
            while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                case XmlPullParser.START_TAG:
                    // Set for every start tag, matched or not, so the text of an unknown element
                    // still runs through the chain below and simply matches nothing.
                    tag = parser.getName();
                    // These four elements carry a cdn attribute, read here, and text, read in the
                    // TEXT case. For example, <userlogin cdn="c">u</userlogin> puts
                    // login_cdn_url=c and then login_url=u. getAttributeValue returns null when
                    // the attribute is absent, and that null is passed on to putString.
                    if ("userlogin".equalsIgnoreCase(tag)) {
                        config.putString("login_cdn_url", parser.getAttributeValue(null, "cdn"));
                    } else if ("userregister".equalsIgnoreCase(tag)) {
                        config.putString("register_cdn_url", parser.getAttributeValue(null, "cdn"));
                    } else if ("userscore".equalsIgnoreCase(tag)) {
                        config.putString("score_cdn_url", parser.getAttributeValue(null, "cdn"));
                    } else if ("radio".equalsIgnoreCase(tag)) {
                        config.putString("radiocdn_url", parser.getAttributeValue(null, "cdn"));
                    }
                    break;
                case XmlPullParser.TEXT:
                    // Whitespace between elements also arrives as a TEXT event, and it is skipped
                    // only when tag is null, that is after an end tag and before the next start
                    // tag.
                    String value = parser.getText();
                    if (!TextUtils.isEmpty(tag)) {
                        if ("status".equalsIgnoreCase(tag)) {
                            // Only the exact text 1 passes, so 0, 01 or " 1" all take the return.
                            // The finally block still runs on that return, so clear is called,
                            // save is not, and values put before the status element are never
                            // saved.
                            if (!"1".equalsIgnoreCase(value)) {
                                // server reported failure: stop without saving
                                return;
                            }
                        } else if ("configversion".equalsIgnoreCase(tag)) {
                            // Integer.parseInt throws NumberFormatException on text that is not a
                            // plain decimal int, including text with surrounding whitespace. The
                            // exception reaches the catch block below, so one bad numeric element
                            // discards the whole update.
                            config.putInt("config_ver", Integer.parseInt(value));
                        } else if ("radio".equalsIgnoreCase(tag)) {
                            config.putString("radio_url", value);
                        } else if ("songurl".equalsIgnoreCase(tag)) {
                            config.putString("song_url", value);
                        } else if ("netfavorite".equalsIgnoreCase(tag)) {
                            config.putString("favorite_url", value);
                        } else if ("billlist".equalsIgnoreCase(tag)) {
                            config.putString("billlist_url", value);
                        } else if ("songlist".equalsIgnoreCase(tag)) {
                            config.putString("netsonglist_url", value);
                        } else if ("applist".equalsIgnoreCase(tag)) {
                            config.putString("third_app_url", value);
                        } else if ("singerlist".equalsIgnoreCase(tag)) {
                            config.putString("singerlist_url", value);
                        } else if ("singerimg".equalsIgnoreCase(tag)) {
                            config.putString("singerimg_url", value);
                        } else if ("auto".equalsIgnoreCase(tag)) {
                            config.putString("autokrc_url", value);
                        } else if ("manual".equalsIgnoreCase(tag)) {
                            config.putString("mutilkrc_url", value);
                        } else if ("songsinger".equalsIgnoreCase(tag)) {
                            config.putString("searchkey_url", value);
                        } else if ("topkeyword".equalsIgnoreCase(tag)) {
                            config.putString("topkeyword_url", value);
                        } else if ("userlogin".equalsIgnoreCase(tag)) {
                            config.putString("login_url", value);
                        } else if ("userregister".equalsIgnoreCase(tag)) {
                            config.putString("register_url", value);
                        } else if ("userscore".equalsIgnoreCase(tag)) {
                            config.putString("score_url", value);
                        } else if ("update".equalsIgnoreCase(tag)) {
                            config.putString("update_url", value);
                        } else if ("feedback".equalsIgnoreCase(tag)) {
                            config.putString("feedback_url", value);
                        } else if ("crashinfo".equalsIgnoreCase(tag)) {
                            config.putString("uploadbug_url", value);
                        } else if ("krcmiss".equalsIgnoreCase(tag)) {
                            config.putString("krcmiss_url", value);
                        } else if ("standardname".equalsIgnoreCase(tag)) {
                            config.putString("standardname_url", value);
                        } else if ("thumbnail".equalsIgnoreCase(tag)) {
                            config.putString("thumbnail_url", value);
                        } else if ("songmiss".equalsIgnoreCase(tag)) {
                            config.putString("songmiss_url", value);
                        } else if ("chinaip".equalsIgnoreCase(tag)) {
                            config.putString("checkip_url", value);
                        } else if ("splash".equalsIgnoreCase(tag)) {
                            config.putString("splash_url", value);
                        } else if ("install".equalsIgnoreCase(tag)) {
                            config.putString("statis_install_url", value);
                        } else if ("use".equalsIgnoreCase(tag)) {
                            config.putString("statis_use_url", value);
                        } else if ("active".equalsIgnoreCase(tag)) {
                            config.putString("statis_active_url", value);
                        } else if ("playtoday".equalsIgnoreCase(tag)) {
                            config.putString("statis_playtoday_url", value);
                        } else if ("playago".equalsIgnoreCase(tag)) {
                            config.putString("statis_playago_url", value);
                        } else if ("crash".equalsIgnoreCase(tag)) {
                            config.putString("statis_crash_url", value);
                        } else if ("logsearch".equalsIgnoreCase(tag)) {
                            config.putString("statis_search_url", value);
                        } else if ("login".equalsIgnoreCase(tag)) {
                            config.putString("statis_login_url", value);
                        } else if ("imgdown".equalsIgnoreCase(tag)) {
                            config.putString("statis_imgdown_url", value);
                        } else if ("logkrc".equalsIgnoreCase(tag)) {
                            config.putString("statis_krcdown_url", value);
                        } else if ("buffertime".equalsIgnoreCase(tag)) {
                            config.putString("statis_buffertime_url", value);
                        } else if ("t".equalsIgnoreCase(tag)) {
                            config.putString("statis_url", value);
                        } else if ("tno".equalsIgnoreCase(tag)) {
                            config.putString("statisex_url", value);
                        } else if ("download".equalsIgnoreCase(tag)) {
                            config.putString("statis_musicdown_url", value);
                        } else if ("downloadblocksize".equalsIgnoreCase(tag)) {
                            config.putInt("download_block_size", Integer.parseInt(value));
                        } else if ("splashid".equalsIgnoreCase(tag)) {
                            config.putInt("splash_id", Integer.parseInt(value));
                        } else if ("netbillpagesize".equalsIgnoreCase(tag)) {
                            config.putInt("netbill_pagesize", Integer.parseInt(value));
                        } else if ("netsongpagesize".equalsIgnoreCase(tag)) {
                            config.putInt("netsong_pagesize", Integer.parseInt(value));
                        } else if ("singerpagesize".equalsIgnoreCase(tag)) {
                            config.putInt("singer_pagesize", Integer.parseInt(value));
                        } else if ("wifitrynum".equalsIgnoreCase(tag)) {
                            config.putInt("wifitry_num", Integer.parseInt(value));
                        } else if ("g3trynum".equalsIgnoreCase(tag)) {
                            config.putInt("g3try_num", Integer.parseInt(value));
                        } else if ("g2trynum".equalsIgnoreCase(tag)) {
                            config.putInt("g2try_num", Integer.parseInt(value));
                        } else if ("statispercent".equalsIgnoreCase(tag)) {
                            config.putFloat("statis_pick_percent", Float.parseFloat(value));
                        } else if ("statisrealtimeurl".equalsIgnoreCase(tag)) {
                            config.putString("statis_realtime_url", value);
                        } else if ("playstatispercent".equalsIgnoreCase(tag)) {
                            config.putFloat("play_statis_pick_percent", Float.parseFloat(value));
                        } else if ("cachestatispercent".equalsIgnoreCase(tag)) {
                            config.putFloat("cache_statis_pick_percent", Float.parseFloat(value));
                        } else if ("radioimageprev".equalsIgnoreCase(tag)) {
                            config.putString("radioimageprev_url", value);
                        } else if ("radioonline".equalsIgnoreCase(tag)) {
                            config.putString("radioonline_url", value);
                        } else if ("startex".equalsIgnoreCase(tag)) {
                            config.putString("statis_startex_url", value);
                        } else if ("usex".equalsIgnoreCase(tag)) {
                            config.putString("statis_usex_url", value);
                        } else if ("force".equalsIgnoreCase(tag)) {
                            config.putInt("update_force", Integer.parseInt(value));
                        } else if ("softversion".equalsIgnoreCase(tag)) {
                            config.putInt("soft_latest_ver", Integer.parseInt(value));
                        } else if ("updatecontent".equalsIgnoreCase(tag)) {
                            config.putString("update_content", value);
                        } else if ("downloadurl".equalsIgnoreCase(tag)) {
                            config.putString("apk_update_url", value);
                        } else if ("poppercent".equalsIgnoreCase(tag)) {
                            config.putInt("pop_percent", Integer.parseInt(value));
                        } else if ("poptitle".equalsIgnoreCase(tag)) {
                            config.putString("pop_title", value);
                        } else if ("popcontent".equalsIgnoreCase(tag)) {
                            config.putString("pop_content", value);
                        } else if ("popstarttime".equalsIgnoreCase(tag)) {
                            config.putLong("pop_starttime", Long.parseLong(value));
                        } else if ("popendtime".equalsIgnoreCase(tag)) {
                            config.putLong("pop_endtime", Long.parseLong(value));
                        } else if ("wificonntimeout".equalsIgnoreCase(tag)) {
                            config.putInt("wifi_conn_timeout", Integer.parseInt(value));
                        } else if ("g3conntimeout".equalsIgnoreCase(tag)) {
                            config.putInt("g3_conn_timeout", Integer.parseInt(value));
                        } else if ("g2conntimeout".equalsIgnoreCase(tag)) {
                            config.putInt("g2_conn_timeout", Integer.parseInt(value));
                        } else if ("wifireadtimeout".equalsIgnoreCase(tag)) {
                            config.putInt("wifi_read_timeout", Integer.parseInt(value));
                        } else if ("g3readtimeout".equalsIgnoreCase(tag)) {
                            config.putInt("g3_read_timeout", Integer.parseInt(value));
                        } else if ("g2readtimeout".equalsIgnoreCase(tag)) {
                            config.putInt("g2_read_timeout", Integer.parseInt(value));
                        } else if ("netplaytrynum".equalsIgnoreCase(tag)) {
                            config.putInt("netplay_try_num", Integer.parseInt(value));
                        } else if ("nettotaltimeout".equalsIgnoreCase(tag)) {
                            config.putInt("nettotal_timeout", Integer.parseInt(value));
                        } else if ("addcloudstatistics".equalsIgnoreCase(tag)) {
                            config.putString("statis_add_cloud_url", value);
                        } else if ("searchhint".equalsIgnoreCase(tag)) {
                            config.putString("search_hint_url", value);
                        } else if ("skinbgurl".equalsIgnoreCase(tag)) {
                            config.putString("skin_bg_url", value);
                        } else if ("servertimeurl".equalsIgnoreCase(tag)) {
                            config.putString("server_time_url", value);
                        } else if ("lifecycleurl".equalsIgnoreCase(tag)) {
                            config.putString("statis_lifecycle_url", value);
                        } else if ("useractionsample".equalsIgnoreCase(tag)) {
                            config.putFloat("behavior_statis_percent", Float.parseFloat(value));
                        } else if ("useractionurl".equalsIgnoreCase(tag)) {
                            config.putString("behavior_statis_url", value);
                        } else if ("singerlib".equalsIgnoreCase(tag)) {
                            config.putString("singer_url", value);
                        } else if ("marketurl".equalsIgnoreCase(tag)) {
                            config.putString("market_url", value);
                        } else if ("statistics".equals(tag)) {
                            config.putString("statis_install_active", value);
                        } else if ("musiclib".equalsIgnoreCase(tag)) {
                            config.putString("quku_music_url", value);
                        } else if ("easytracepercent".equalsIgnoreCase(tag)) {
                            config.putFloat("easytrace_percent", Float.parseFloat(value));
                        } else if ("easytraceperiod".equalsIgnoreCase(tag)) {
                            config.putInt("easytrace_period", Integer.parseInt(value));
                        } else if ("easytraceurl".equalsIgnoreCase(tag)) {
                            config.putString("easytrace_url", value);
                        } else if ("singerweibo".equalsIgnoreCase(tag)) {
                            config.putString("weibo_url", value);
                        } else if ("weiboshare".equalsIgnoreCase(tag)) {
                            config.putString("weibo_short_url", value);
                        } else if ("crash2".equalsIgnoreCase(tag)) {
                            config.putString("statis_crash2_url", value);
                        } else if ("kgm".equalsIgnoreCase(tag)) {
                            config.putString("kgm", value);
                        }
                    }
                    break;
                // Clearing the tag here means text after a closing tag, such as the newline
                // between two sibling elements, is not stored under the element just closed. Text
                // that follows a nested element's end tag inside its parent is not stored either.
                case XmlPullParser.END_TAG:
                    tag = null;
                    break;
                }
                // next() throws on malformed XML, which leaves the loop through the catch block
                // with nothing saved.
                type = parser.next();
            }
            
            // Reached only when END_DOCUMENT is seen with no early status return and no exception.
            config.save();
            AppLog.debugWithTag("ConfigUpdator", "update config successful");
            // Measures parsing plus save, because startTime was taken before the parser was
            // created.
            long duration = System.currentTimeMillis() - startTime;
            AppLog.debugWithTag("test", "time=" + duration);
        } catch (Exception ex) {
            // a malformed response is dropped without saving
        } finally {
            // Runs after a save, after the status return and after any caught exception alike.
            config.clear();
        }
    }

    /**
     * A no-op: this handler acts only on the byte callback, and any result passed here is ignored.
     */
    @Override
    public final void onResult(Object result) {}
   
}
