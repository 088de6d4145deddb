/*
 * Fetches a post page, reads its Open Graph meta tags and an embedded JSON script, and turns them
 * into one or more InstagramModel items emitted as a single list. Multi-item posts yield one model
 * per child. Otherwise, or when the JSON cannot be read, one model is built from the meta tags
 * alone. Profile pages are marked in the description, named from their URL, and logged to
 * analytics. The observable emits the list once and then completes. Connection and URL errors are
 * sent to onError instead.
 */
package com.renvanix.tools.scrape;

import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanix.tools.download.AnalyticsLogger;
import com.renvanix.tools.model.InstagramModel;

import io.reactivex.Observable;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Element;

public class PostScraper {

    public static Observable<List<InstagramModel>> scrape(String url, Date date, FirebaseAnalytics analytics) {
        // The work runs when subscribed and on the subscriber's thread, since the blocking fetch
        // is inside create.
        return Observable.create(emitter -> {
            try {
                List<InstagramModel> posts = new ArrayList<>();
                String title;
                String description;
                String author = "";
                // Jsoup throws IOException on network failure and IllegalArgumentException on a
                // malformed URL, and both reach the outer catch.
                Element mainDocument = Jsoup.connect(url).get();

                String siteName = mainDocument.select("meta[property=og:site_name]").attr("content");
                title = mainDocument.select("meta[property=og:title]").attr("content");
                description = mainDocument.select("meta[property=og:description]").attr("content");
                mainDocument.select("link[rel=canonical]").attr("href");
                Elements scripts = mainDocument.select("script[type=\"text/javascript\"]");

                // A profile page gets a notice appended to its description, and its og:image URL
                // is kept in author.
                if (TextUtils.equals(mainDocument.select("meta[property=og:type]").attr("content"), "profile")) {
                    description += "\nThis is private profile, so we can't see it. So sorry!!";
                    author = mainDocument.select("meta[property=og:image]").attr("content");
                    String[] paths = mainDocument.select("meta[property=og:url]").attr("content").split("/");
                    int length = paths.length;
                    if (length > 1) {
                        if (paths[length - 1].trim().length() == 0) {
                            siteName = paths[length - 2];
                        } else {
                            siteName = paths[length - 1];
                        }
                    }

                    AnalyticsLogger.logSavingPrivateContent(analytics);
                }

                // Caption defaults to the description, including any profile notice, unless the
                // JSON supplies one.
                String caption = description;
                long timestamp = 0;
                for (Element element : scripts) {
                    if (element.toString().contains("window._sharedData =")) {
                        String htmlText = element.toString();
                        // The JSON starts at the first brace in the script, and parsing stops at
                        // the end of the first complete object.
                        String jsonStr = htmlText.substring(htmlText.indexOf("{"));
                        try {
                            JSONObject jsonInfo = new JSONObject(jsonStr);
                            JSONObject mediaInfo = jsonInfo.getJSONObject("entry_data").getJSONArray("PostPage").getJSONObject(0).getJSONObject("graphql").getJSONObject("shortcode_media");

                            if (mediaInfo.has("owner") && mediaInfo.getJSONObject("owner").has("profile_pic_url")) {
                                author = mediaInfo.getJSONObject("owner").getString("profile_pic_url");
                                siteName = mediaInfo.getJSONObject("owner").getString("username");
                            }

                            // A missing caption edge only keeps the default caption and does not
                            // abandon the rest of the JSON.
                            try {
                                if (mediaInfo.has("edge_media_to_caption")) {
                                    caption = mediaInfo.getJSONObject("edge_media_to_caption").getJSONArray("edges").getJSONObject(0).getJSONObject("node").getString("text");
                                }
                            } catch (JSONException jex) {
                                jex.printStackTrace();
                            }

                            if (mediaInfo.has("date")) {
                                // Timestamp stays 0 when the JSON has no date.
                                timestamp = mediaInfo.getLong("date");
                            }

                            if (mediaInfo.has("edge_sidecar_to_children")) {
                                JSONArray medias = mediaInfo.getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
                                // Children are walked from last to first, so three children become
                                // models url---2, url---1, url---0 in that order. The suffix makes
                                // each id unique per child.
                                for (int i = medias.length() - 1; i >= 0; i--) {
                                    JSONObject media = medias.getJSONObject(i).getJSONObject("node");
                                    String url_display = media.getString("display_url");
                                    boolean is_video = media.getBoolean("is_video");
                                    InstagramModel model = new InstagramModel(url + "---" + i, siteName, author, title, description, caption, url, url_display, timestamp);
                                    model.setIsVideo(is_video);

                                    if (is_video) {
                                        model.setVideoUrl(media.getString("video_url"));
                                    }
                                    model.setDate(date);
                                    posts.add(model);
                                }
                            }

                        } catch (JSONException jex) {
                            jex.printStackTrace();
                        }
                    }
                }

                // Reached when no script matched, parsing failed, or the post had no child list.
                if (posts.isEmpty()) {
                    String image_url;
                    String video_url = null;
                    boolean is_video = false;

                    Elements el = mainDocument.select("meta[property=og:video]");
                    image_url = mainDocument.select("meta[property=og:image]").attr("content");
                    // select never returns null. hasAttr is true when any matching og:video tag
                    // has content, and then the item is treated as a video.
                    if (el != null && el.hasAttr("content")) {
                        video_url = el.attr("content");
                        is_video = true;
                    }

                    final String final_husk_url = url;
                    final String final_image_url = image_url;
                    final String final_video_url = video_url;
                    final boolean final_is_video = is_video;

                    InstagramModel model = new InstagramModel(final_husk_url, siteName, author, title, description, caption, final_husk_url, final_image_url, timestamp);
                    model.setIsVideo(final_is_video);
                    model.setVideoUrl(final_video_url);
                    model.setDate(date);
                    posts.add(model);
                }

                // Checking disposal before each emission avoids delivering to a subscriber that
                // has already gone.
                if (!emitter.isDisposed()) {
                    emitter.onNext(posts);
                }
            } catch (IllegalArgumentException | IOException e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                // Completion runs in finally, so a successful list is always followed by
                // onComplete.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        });
    }
}
