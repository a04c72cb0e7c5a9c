/*
 * Pushes one SyncData record to a server path, in one of two modes chosen at construction. In mode
 * 0, arg is a path format whose %s is filled with the client ID. The record's parameters are sent
 * as a URL-encoded form when its post data is exactly POST_DATA_WITH_RESPONSE; otherwise they go
 * to MultipartUploader.uploadFile together with optional JPEG bytes. In any other mode, arg is an
 * inner SyncUploader that does the push, after which a background work request is queued for the
 * record's eventID.
 */
package app.bridge;

import app.solbedor.MultipartUploader;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import androidx.work.WorkManager;

import image.ImageWorkFactory;

import android.graphics.Bitmap;

import androidx.work.OneTimeWorkRequest;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class SyncUploader implements SyncFilter {

    /**
     * 0 selects the direct push and any other value selects delegation; the mode also fixes what
     * type arg must hold.
     */
    public final int mode;

    @Override
    public final boolean process(SyncData syncData, String clientId) {
        switch (mode) {
            case 0: {
                byte[]ySendData = null;
                String sServicePathForPushing = (String) this.arg;

                final boolean isHttpPostWithResponse;
                if (StringUtils.isNotEmpty(syncData.getPostData())
                        && "POST_DATA_WITH_RESPONSE".equals(syncData.getPostData())) {
                    isHttpPostWithResponse = true;
                } else {
                    isHttpPostWithResponse = false;
                }

                //convert syncData.getParamCollection to hasmap
                HashMap<String, String> hmPushData = new HashMap<String, String>(35);
                if (syncData.getParamCollection() != null) {
                    if (syncData.getParamCollection().size() > 0) {
                        for (SyncParam param : syncData.getParamCollection()) {
                            // Parameter names collide silently: a later SyncParam with the same
                            // name replaces the earlier value.
                            hmPushData.put(param.getName(), param.getValue());
                        }
                    }
                }

                //get the image if there is one; only the last file's image is sent
                if (syncData.getFileCollection() != null) {
                    if (syncData.getFileCollection().size() > 0) {
                        for (SyncFile sf : syncData.getFileCollection()) {
                            ImageLoaderHelper h = ImageLoaderFactory.create(0);
                            Bitmap bitmap = h.loader.loadImageSync(sf.getFileUri(), h.displayOptions);
                            // A failed load clears any bytes from an earlier file, so a bad last
                            // file sends no image at all.
                            if (bitmap == null) {
                                ySendData = null;
                                continue;
                            }
                            // Compressed within the file's own size and dimension limits.
                            ySendData = rx.exceptions.ImageHelpers.compressToJpeg(
                                    bitmap,
                                    sf.getMaxSize(), sf.getMaxImageDimension());
                        }
                    }
                }

                String response = "";
                boolean bSuccess = false;
                //make the push depending on what type of push
                if (isHttpPostWithResponse) {
                    StringBuilder builder = new StringBuilder(50);
                    boolean first = true;
                    // HashMap order is not fixed, so field order in the body can vary. Parameters
                    // a=1 and b="x y" give a=1&b=x+y or b=x+y&a=1.
                    for (Map.Entry<String, String> entry : hmPushData.entrySet()) {
                        if (!first) {
                            builder.append("&");
                        }
                        if (entry.getValue() != null) {
                            builder.append(entry.getKey());
                            builder.append("=");
                            String value = entry.getValue();
                            try {
                                value = URLEncoder.encode(value, "utf-8");
                            } catch (UnsupportedEncodingException ignore) {
                            }
                            builder.append(value);
                        }
                        first = false;
                    }

                    response = MultipartUploader.postForm(String.format(sServicePathForPushing, clientId), builder.toString());
                    // Success means the response contains a fixed marker word, ignoring case. The
                    // image bytes are not sent on this path.
                    bSuccess = (response.toLowerCase().contains("Brightwell".toLowerCase()));
                } else {
                    bSuccess = MultipartUploader.uploadFile(String.format(sServicePathForPushing, clientId), hmPushData, ySendData, 0);
                }

                return bSuccess;
            }
            default: {
                // The inner push runs first, and its result is what this method returns.
                boolean result = ((SyncUploader) this.arg).process(syncData, clientId);

                //convert syncData.getParamCollection to hasmap
                HashMap<String, String> hmPushData = new HashMap<String, String>(35);
                if (syncData.getParamCollection() != null) {
                    if (syncData.getParamCollection().size() > 0) {
                        for (SyncParam param : syncData.getParamCollection()) {
                            hmPushData.put(param.getName(), param.getValue());
                        } //end for loop populate the hashmap

                        // Queued whenever the record has parameters, even if the inner push
                        // failed. eventID is null when no parameter has that name.
                        OneTimeWorkRequest w = ImageWorkFactory
                                .buildWorkRequest(3, hmPushData.get("eventID"));
                        WorkManager.getInstance(BelraRoApplication.instance.getApplicationContext()).enqueue(w);
                    }
                }

                return result;
            }
        }
    }

    /**
     * A String path format in mode 0 and a SyncUploader otherwise; the wrong type fails the cast
     * in process.
     */
    public final Object arg;

    public SyncUploader(Object obj, int mode) {
        this.mode = mode;
        this.arg = obj;
    }
}
