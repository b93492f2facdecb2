/*
 * Uploads local files to a storage server in two steps. A GET through OkGo fetches an upload
 * token, then the storage SDK's UploadManager sends the file under a newly generated key. upload
 * and uploadNext chain several files one after another, starting each upload only from the
 * previous one's completion callback, and report through OnUploadListener. uploadFile wraps this
 * for a single file and turns every outcome into one MyCallBack call, carrying the file's address
 * on success and null otherwise. One shared instance holds the configured UploadManager.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.ixviza.cadillacsalesassist.common.callback.MyCallBack;
import net.ixviza.cadillacsalesassist.data.bean.QiniuToken;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

/**
 * 文件上传到存储服务（表单上传）。上传地址是 server_ip 的主机和端口，凭证来自
 * Api.SEVEN_CATTLE_GET_TOKEN；上传后文件的地址为 Api.SEVEN_CATTLE_ADDRESS + key。
 */
public class QiniuUploadManager {

    private static QiniuUploadManager instance;
    /**
     * Configured once in the constructor and reused by every upload.
     */
    private final UploadManager mUploadManager;

    private QiniuUploadManager(Context context) {
        Uri server = Uri.parse(Api.BASH_IP);
        // Keeps only the host and port of the server address: a URL with host h and port 8080
        // gives h:8080; without a port, getPort returns -1 and only h is used.
        String host = server.getHost() + (server.getPort() > 0 ? ":" + server.getPort() : "");
        // A fixed zone pins uploads to that single host over plain HTTP.
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(false)
                .build();
        mUploadManager = new UploadManager(config);
    }

    public static QiniuUploadManager getInstance(Context context) {
        // Created on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new QiniuUploadManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 取凭证后上传一个文件，key 为 keyPrefix + 随机名（保留扩展名）；回调上传后的地址，失败时回调 null
     */
    public void uploadFile(final String path, final String keyPrefix, final MyCallBack<String> callBack) {
        // Tagged with this manager, so the request can be cancelled through OkGo by that tag.
        OkGo.<QiniuToken>get(Api.SEVEN_CATTLE_GET_TOKEN).tag(this)
                .execute(new JsonCallback<QiniuToken>(QiniuToken.class) {
                    @Override
                    public void onSuccess(Response<QiniuToken> response) {
                        QiniuToken body = response.body();
                        // A missing body or a code other than 200 ends the attempt with a toast
                        // and null.
                        if (body == null || body.code != 200) {
                            ToastUtils.showShort("获取上传凭证失败");
                            callBack.cb(null);
                            return;
                        }
                        int dot = path.lastIndexOf('.');
                        // Takes the extension only when the last dot lies in the file name:
                        // /a/photo.jpg gives .jpg, while /a.b/file gives an empty extension.
                        String ext = dot > path.lastIndexOf('/') && dot >= 0 ? path.substring(dot) : "";
                        // A random UUID per call keeps two uploads of the same file from sharing a
                        // key.
                        final String key = keyPrefix + UUID.randomUUID().toString() + ext;
                        List<QiniuUploadFile> files = new ArrayList<>();
                        files.add(new QiniuUploadFile(path, key, null, body.getQiniuToken()));
                        upload(files, new OnUploadListener() {
                            @Override
                            public void onStartUpload() {
                            }

                            @Override
                            public void onUploadProgress(String key, double percent) {
                            }

                            @Override
                            public void onUploadFailed(String key, String error) {
                                ToastUtils.showShort("文件上传失败");
                                callBack.cb(null);
                            }

                            @Override
                            public void onUploadBlockComplete(String uploadedKey) {
                            }

                            @Override
                            public void onUploadCompleted() {
                                // Builds the address from the key generated above, not from the
                                // key passed to the per-file callback.
                                callBack.cb(Api.SEVEN_CATTLE_ADDRESS + key);
                            }

                            @Override
                            public void onUploadCancel() {
                                callBack.cb(null);
                            }
                        });
                    }

                    @Override
                    public void onError(Response<QiniuToken> response) {
                        super.onError(response);
                        // Token request failures also end with null, after the parent callback's
                        // own error handling.
                        callBack.cb(null);
                    }
                });
    }

    /**
     * 依次上传；每个文件完成时回调 onUploadBlockComplete(key)，全部完成时 onUploadCompleted，
     * 任何一个失败就停止并回调 onUploadFailed
     */
    public void upload(final List<QiniuUploadFile> files, final OnUploadListener listener) {
        // An empty list reports onStartUpload and then onUploadCompleted at once.
        listener.onStartUpload();
        uploadNext(files, 0, listener);
    }

    private void uploadNext(final List<QiniuUploadFile> files, final int index, final OnUploadListener listener) {
        if (index >= files.size()) {
            listener.onUploadCompleted();
            return;
        }
        final QiniuUploadFile file = files.get(index);
        // Passes no extra parameters, no CRC check and no cancellation signal; only progress is
        // forwarded to the listener.
        UploadOptions options = new UploadOptions(null, file.getMimeType(), false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        listener.onUploadProgress(key, percent);
                    }
                }, null);
        mUploadManager.put(file.getFilePath(), file.getKey(), file.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Success moves on to the next index from inside this callback, so files go one at
                // a time in list order.
                if (info.isOK()) {
                    listener.onUploadBlockComplete(key);
                    uploadNext(files, index + 1, listener);
                } else if (info.isCancelled()) {
                    listener.onUploadCancel();
                } else {
                    LogDebug.d("上传失败：" + info);
                    listener.onUploadFailed(key, info.error);
                }
            }
        }, options);
    }

    /**
     * Holds one upload without changing it: the local path, the target key, an optional MIME type
     * and the token that authorises it.
     */
    public static class QiniuUploadFile {
        private final String filePath;
        private final String key;
        private final String mimeType;
        private final String token;

        public QiniuUploadFile(String filePath, String key, String mimeType, String token) {
            this.filePath = filePath;
            this.key = key;
            this.mimeType = mimeType;
            this.token = token;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getKey() {
            return key;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * Callbacks arrive in this order: onStartUpload once, then progress and onUploadBlockComplete
     * per file, then exactly one of onUploadCompleted, onUploadFailed or onUploadCancel.
     */
    public interface OnUploadListener {
        void onStartUpload();

        void onUploadProgress(String key, double percent);

        void onUploadFailed(String key, String error);

        void onUploadBlockComplete(String key);

        void onUploadCompleted();

        void onUploadCancel();
    }
}
