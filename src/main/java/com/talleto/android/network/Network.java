/*
 * Builds names for uploaded files and hands out lazily created Retrofit service proxies for the
 * app's server endpoints. Every getter follows one pattern: on its first call it builds a Retrofit
 * instance from OkHttpUtil's client, BASE_URL and the two shared factories, creates the proxy for
 * its interface, and stores it in a static field that later calls return as is. All proxies share
 * one base URL, one Gson converter and one RxJava call adapter, so changing any of these changes
 * every endpoint at once. The upload name helpers are separate from the getters and only build
 * strings from an enum, a user id and the current clock.
 */
package com.talleto.android.network;

import com.talleto.android.network.account.AccountApply;
import com.talleto.android.network.account.ArtistListApi;
import com.talleto.android.network.account.ArtistTypeApi;
import com.talleto.android.network.account.BannerApi;
import com.talleto.android.network.account.CandApi;
import com.talleto.android.network.account.CostListApi;
import com.talleto.android.network.account.ExplorerArtistApi;
import com.talleto.android.network.account.HotArtistApi;
import com.talleto.android.network.account.HotNoticeApi;
import com.talleto.android.network.account.IssueNoticeApi;
import com.talleto.android.network.account.NotcieApply;
import com.talleto.android.network.account.NoticeDetailApi;
import com.talleto.android.network.account.NoticeListApi;
import com.talleto.android.network.account.ScheduleDeleteApi;
import com.talleto.android.network.account.ScheduleInsertApi;
import com.talleto.android.network.account.ScheduleListApi;
import com.talleto.android.network.account.ScheduleUpdateApi;
import com.talleto.android.network.account.SelectArtistApi;
import com.talleto.android.network.api.passport.AddCommentApi;
import com.talleto.android.network.api.passport.ArtistInfoApi;
import com.talleto.android.network.api.passport.CancelNoticeApi;
import com.talleto.android.network.api.passport.CheckEnterCertApi;
import com.talleto.android.network.api.passport.CheckUserCertApi;
import com.talleto.android.network.api.passport.CityApi;
import com.talleto.android.network.api.passport.EduLevelApi;
import com.talleto.android.network.api.passport.ExplorerArtistListApi;
import com.talleto.android.network.api.passport.FindPhoneCheckApi;
import com.talleto.android.network.api.passport.FindPhoneSetApi;
import com.talleto.android.network.api.passport.LoginApi;
import com.talleto.android.network.api.passport.MessageLoginApi;
import com.talleto.android.network.api.passport.NationalApi;
import com.talleto.android.network.api.passport.RegisterApi;
import com.talleto.android.network.api.passport.SetPwdApi;
import com.talleto.android.network.api.passport.UpdateEduApi;
import com.talleto.android.network.api.passport.UpdateTagsApi;
import com.talleto.android.network.api.passport.UploadEnterCertApi;
import com.talleto.android.network.api.passport.UploadUserCertApi;
import com.talleto.android.network.api.passport.UploadUserHonorApi;
import com.talleto.android.network.api.passport.UploadUserPhotoApi;
import com.talleto.android.network.api.passport.UploadUserWorkApi;
import com.talleto.android.network.api.passport.UserInfoUpdateApi;
import com.talleto.android.network.api.passport.VCodeApi;
import com.talleto.android.network.api.passport.personal.ArtistsEvaluationApi;
import com.talleto.android.network.api.passport.personal.EvaluationListApi;
import com.talleto.android.network.api.passport.personal.UserBaseApi;
import com.talleto.android.ui.UploadFileNameEnum;
import com.talleto.android.ui.UploadUrlEnum;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Has only static members and is used without instances; its static service fields start out null
 * and are filled in one by one as their getters are first called.
 */
public class Network {
    /**
     * A static final String initialised from a literal is a compile-time constant, so classes that
     * read it embed the value when they are compiled, and unlike BASE_URL it cannot be overridden
     * by a system property.
     */
    public static final String BASE_UPLOAD_URL = "http://uploads.example/";
    /**
     * Read once when the class is initialised: the system property wins if set, otherwise the
     * literal default is used. Retrofit rejects a base URL whose path does not end in a slash, so
     * a property value without the trailing slash makes the first getter call throw
     * IllegalArgumentException. Relative endpoint paths resolve under the management/ segment.
     */
    public static final String BASE_URL = System.getProperty("talleto.api.url", "http://203.0.113.10:8080/management/");

    /**
     * Returns a relative object name of the form folder/ + tuid + enum name + current milliseconds
     * + .JPG. The folder is picked by the switch below. Uniqueness rests only on tuid, type and
     * the millisecond clock, so two calls in the same millisecond with the same arguments return
     * the same name.
     */
    public static String makeUpLoadFileName(int tuid, UploadUrlEnum uploadUrlEnum){
        // Photo is the fallback folder, so any UploadUrlEnum constant without a case of its own,
        // as well as GRXC, ends up under Photo.
        UploadFileNameEnum fileNameEnum = UploadFileNameEnum.Photo;
        // Switching on a null enum reference throws NullPointerException, so uploadUrlEnum must
        // not be null.
        switch (uploadUrlEnum){
            // GRRZZ and GRRZF both map to the IDCard folder; their files are kept apart only by
            // the enum name that is embedded in the file name.
            case GRRZZ:
                fileNameEnum = UploadFileNameEnum.IDCard;
                break;
            case GRRZF:
                fileNameEnum = UploadFileNameEnum.IDCard;
                break;
            // QYRZ is the only case that uses the Licese folder, and the constant name is used as
            // it stands in the path.
            case QYRZ:
                fileNameEnum = UploadFileNameEnum.Licese;
                break;
            case GRXC:
                fileNameEnum = UploadFileNameEnum.Photo;
                break;
            // RYZZ goes to the Honor folder; every other branch either sets Photo or leaves the
            // initial Photo in place.
            case RYZZ:
                fileNameEnum = UploadFileNameEnum.Honor;
                break;
            default:break;
        }
        // Worked example: tuid 42 and QYRZ, with the clock at 1234567890123, give
        // "Licese/42QYRZ1234567890123.JPG". The tuid digits are followed directly by the letters
        // of the enum name and then by the clock digits, with no separator, and the extension is
        // always upper case.
        return fileNameEnum.name()+"/"+ tuid +uploadUrlEnum.name()+System.currentTimeMillis()+".JPG";
    }

    /**
     * 制作一个视频的文件名，需要提供类型和后缀
     */
    public static String makeUpLoadVideoFileName(UploadUrlEnum uploadUrlEnum,String fileExten){
        // Unlike the image names, this one has no folder and no user id. The caller passes the
        // extension without a dot, because the dot is added here: GRXC with "mp4" at 1234567890123
        // gives "GRXC1234567890123.mp4", while ".mp4" would give a double dot. A null extension is
        // concatenated as the text "null".
        return uploadUrlEnum.name()+System.currentTimeMillis()+"."+fileExten;
    }

    /**
     * Returns the name it is given without changes. No base address is prepended, so callers get
     * back the same relative name they passed in.
     */
    public static String makeUpLoadUrl(String fileName){
        return fileName;
    }

    /**
     * A single converter instance is shared by every Retrofit instance built below.
     * GsonConverterFactory.create() wraps a default Gson, so JSON keys map to Java field names
     * with no naming policy. Because the Gson converter accepts any type, any converter added
     * after it in a builder would never be consulted.
     */
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    /**
     * Shared by all builders. The factory from the RxJava 1 adapter's create() produces
     * Observables that run the call on the subscribing thread, so callers pick the thread with
     * subscribeOn. No request is sent until an Observable is subscribed, and each subscription
     * sends the request again.
     */
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
    /**
     * Each service field below caches one proxy. It is null until its getter runs once and is
     * never reset afterwards, so the same proxy, bound to the BASE_URL read at class
     * initialisation, serves the whole process.
     */
    private static RegisterApi registerApi;
    private static LoginApi loginApi;
    private static UserBaseApi userBaseApi;
    private static IssueNoticeApi issueNoticeApi;
    private static CostListApi costListApi;
    private static ArtistInfoApi artistInfoApi;
    private static HotNoticeApi hotNoticeApi;
    private static HotArtistApi hotArtistApi;
    private static ArtistTypeApi artistTypeApi;
    private static BannerApi bannerApi;
    private static ArtistListApi artistListApi;
    private static NoticeDetailApi noticeDetailApi;
    private static NoticeListApi noticeListApi;
    private static UploadUserPhotoApi uploadUserPhotoApi;
    private static CityApi cityApi;
    private static UserInfoUpdateApi userInfoUpdateApi;
    private static UploadEnterCertApi uploadEnterCertApi;
    private static CandApi candApi;
    private static UploadUserCertApi uploadUserCertApi;
    private static NationalApi nationalApi;
    private static UpdateTagsApi updateTagsApi;
    private static EduLevelApi eduLevelApi;
    private static UpdateEduApi updateEduApi;
    private static UploadUserHonorApi uploadUserHonorApi;
    private static UploadUserWorkApi uploadUserWorkApi;
    private static CheckUserCertApi checkUserCertApi;
    private static CheckEnterCertApi checkEnterCertApi;
    private static CancelNoticeApi cancelNoticeApi;
    private static NotcieApply notcieApply;
    private static VCodeApi vCodeApi;
    private static MessageLoginApi messageLoginApi;
    private static ScheduleListApi scheduleListApi;
    private static ScheduleDeleteApi scheduleDeleteApi;
    private static ScheduleInsertApi scheduleInsertApi;
    private static ScheduleUpdateApi scheduleUpdateApi;
    private static ExplorerArtistApi explorerArtistApi;
    private static SelectArtistApi selectArtistApi;
    private static AccountApply accountApply;
    private static FindPhoneSetApi findPhoneSetApi;
    private static FindPhoneCheckApi findPhoneCheckApi;
    private static SetPwdApi setPwdApi;
    private static ExplorerArtistListApi explorerArtistListApi;
    private static ArtistsEvaluationApi artistsEvaluationApi;
    private static EvaluationListApi evaluationListApi;
    private static AddCommentApi addCommentApi;


    /**
     * Lazily creates and caches the RegisterApi proxy; the null check means the builder runs only
     * on the first successful call.
     */
    public static RegisterApi getRegisterApi() {
        if (registerApi == null) {
            // A fresh Retrofit is built for each service rather than one being shared. Retrofit
            // caches the parsed method annotations per instance, so each proxy parses its own
            // methods.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            // create() validates only the interface itself, for example that it is an interface;
            // errors in a method's annotations surface only when that method is first invoked on
            // the proxy.
            registerApi = retrofit.create(RegisterApi.class);
        }
        return registerApi;
    }

    /**
     * Same lazy pattern for LoginApi. If build() or create() throws, the field stays null and the
     * next call tries again from scratch.
     */
    public static LoginApi getLoginApi() {
        if (loginApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            // The local Retrofit is not stored anywhere else. The proxy keeps a reference to it,
            // which keeps it alive for as long as the cached field holds the proxy.
            loginApi = retrofit.create(LoginApi.class);
        }
        return loginApi;
    }

    /**
     * Caches the UserBaseApi proxy. Its endpoints resolve against BASE_URL like every other
     * service in this class.
     */
    public static UserBaseApi getUserBaseApi() {
        if (userBaseApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            userBaseApi = retrofit.create(UserBaseApi.class);
        }
        return userBaseApi;
    }

    /**
     * Caches the IssueNoticeApi proxy. Once it is set, later changes to the talleto.api.url
     * property have no effect on it, because BASE_URL was already read.
     */
    public static IssueNoticeApi getIssueNoticeApi() {
        if (issueNoticeApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            issueNoticeApi = retrofit.create(IssueNoticeApi.class);
        }
        return issueNoticeApi;
    }

    /**
     * Caches the CostListApi proxy. It uses the same client source, converter and adapter as every
     * other getter here.
     */
    public static CostListApi getCostListApi() {
        if (costListApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            costListApi = retrofit.create(CostListApi.class);
        }
        return costListApi;
    }

    /**
     * Caches the ArtistInfoApi proxy. Methods that return a plain Call still work, because
     * Retrofit adds its built-in adapter after the RxJava one.
     */
    public static ArtistInfoApi getArtistInfoApi() {
        if (artistInfoApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            artistInfoApi = retrofit.create(ArtistInfoApi.class);
        }
        return artistInfoApi;
    }

    /**
     * Caches the HotNoticeApi proxy. The returned object is a dynamic proxy, so calling an
     * interface method only builds a request and never touches the network by itself.
     */
    public static HotNoticeApi getHotNoticeApi() {
        if (hotNoticeApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            hotNoticeApi = retrofit.create(HotNoticeApi.class);
        }
        return hotNoticeApi;
    }

    /**
     * Caches the HotArtistApi proxy built on BASE_URL.
     */
    public static HotArtistApi getHotArtistApi() {
        if (hotArtistApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            hotArtistApi = retrofit.create(HotArtistApi.class);
        }
        return hotArtistApi;
    }

    /**
     * Caches the ArtistTypeApi proxy. Response bodies are turned into objects by the shared Gson
     * converter.
     */
    public static ArtistTypeApi getArtistTypeApi() {
        if (artistTypeApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            artistTypeApi = retrofit.create(ArtistTypeApi.class);
        }
        return artistTypeApi;
    }

    /**
     * Caches the BannerApi proxy. A path in its interface that starts with a slash would resolve
     * from the host root and skip the management/ segment of BASE_URL.
     */
    public static BannerApi getBannerApi() {
        if (bannerApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            bannerApi = retrofit.create(BannerApi.class);
        }
        return bannerApi;
    }

    /**
     * Caches the ArtistListApi proxy. Repeated calls return the identical instance, so callers may
     * hold on to it.
     */
    public static ArtistListApi getArtistListApi() {
        if (artistListApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            artistListApi = retrofit.create(ArtistListApi.class);
        }
        return artistListApi;
    }

    /**
     * Caches the NoticeDetailApi proxy.
     */
    public static NoticeDetailApi getNoticeDetailApi() {
        if (noticeDetailApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            noticeDetailApi = retrofit.create(NoticeDetailApi.class);
        }
        return noticeDetailApi;
    }

    /**
     * Caches the NoticeListApi proxy. Like the others, it never returns null once create() has
     * succeeded.
     */
    public static NoticeListApi getNoticeListApi() {
        if (noticeListApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            noticeListApi = retrofit.create(NoticeListApi.class);
        }
        return noticeListApi;
    }

    /**
     * Caches the UploadUserPhotoApi proxy. It is built on BASE_URL, the same host as the
     * non-upload services, not on BASE_UPLOAD_URL.
     */
    public static UploadUserPhotoApi getUploadUserPhotoApi() {
        if (uploadUserPhotoApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            uploadUserPhotoApi = retrofit.create(UploadUserPhotoApi.class);
        }
        return uploadUserPhotoApi;
    }

    /**
     * Caches the CityApi proxy. The first call pays the cost of building Retrofit, and later calls
     * are a field read.
     */
    public static CityApi getCityApi() {
        if (cityApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            cityApi = retrofit.create(CityApi.class);
        }
        return cityApi;
    }

    /**
     * Caches the UserInfoUpdateApi proxy.
     */
    public static UserInfoUpdateApi getUserInfoUpdateApi() {
        if (userInfoUpdateApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            userInfoUpdateApi = retrofit.create(UserInfoUpdateApi.class);
        }
        return userInfoUpdateApi;
    }

    /**
     * Caches the UploadEnterCertApi proxy, also rooted at BASE_URL.
     */
    public static UploadEnterCertApi getUploadEnterCertApi() {
        if (uploadEnterCertApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            uploadEnterCertApi = retrofit.create(UploadEnterCertApi.class);
        }
        return uploadEnterCertApi;
    }

    /**
     * Caches the CandApi proxy.
     */
    public static CandApi getCandApi() {
        if (candApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            candApi = retrofit.create(CandApi.class);
        }
        return candApi;
    }

    /**
     * Caches the UploadUserCertApi proxy. The object names it receives can come from
     * makeUpLoadFileName, but nothing here links the two.
     */
    public static UploadUserCertApi getUploadUserCertApi() {
        if (uploadUserCertApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            uploadUserCertApi = retrofit.create(UploadUserCertApi.class);
        }
        return uploadUserCertApi;
    }

    /**
     * Caches the NationalApi proxy.
     */
    public static NationalApi getNationalApi() {
        if (nationalApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            nationalApi = retrofit.create(NationalApi.class);
        }
        return nationalApi;
    }

    /**
     * Caches the UpdateTagsApi proxy.
     */
    public static UpdateTagsApi getUpdateTagsApi() {
        if (updateTagsApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            updateTagsApi = retrofit.create(UpdateTagsApi.class);
        }
        return updateTagsApi;
    }

    /**
     * Caches the EduLevelApi proxy.
     */
    public static EduLevelApi getEduLevelApi() {
        if (eduLevelApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            eduLevelApi = retrofit.create(EduLevelApi.class);
        }
        return eduLevelApi;
    }

    /**
     * Caches the UpdateEduApi proxy.
     */
    public static UpdateEduApi getUpdateEduApi() {
        if (updateEduApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            updateEduApi = retrofit.create(UpdateEduApi.class);
        }
        return updateEduApi;
    }

    /**
     * Caches the UploadUserHonorApi proxy.
     */
    public static UploadUserHonorApi getUploadUserHonorApi() {
        if (uploadUserHonorApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            uploadUserHonorApi = retrofit.create(UploadUserHonorApi.class);
        }
        return uploadUserHonorApi;
    }

    /**
     * Caches the UploadUserWorkApi proxy.
     */
    public static UploadUserWorkApi getUploadUserWorkApi() {
        if (uploadUserWorkApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            uploadUserWorkApi = retrofit.create(UploadUserWorkApi.class);
        }
        return uploadUserWorkApi;
    }

    /**
     * Caches the CheckUserCertApi proxy.
     */
    public static CheckUserCertApi getCheckUserCertApi() {
        if (checkUserCertApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            checkUserCertApi = retrofit.create(CheckUserCertApi.class);
        }
        return checkUserCertApi;
    }

    /**
     * Caches the CheckEnterCertApi proxy.
     */
    public static CheckEnterCertApi getCheckEnterCertApi() {
        if (checkEnterCertApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            checkEnterCertApi = retrofit.create(CheckEnterCertApi.class);
        }
        return checkEnterCertApi;
    }

    /**
     * Caches the CancelNoticeApi proxy.
     */
    public static CancelNoticeApi getCancelNoticeApi() {
        if (cancelNoticeApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            cancelNoticeApi = retrofit.create(CancelNoticeApi.class);
        }
        return cancelNoticeApi;
    }

    /**
     * Caches the NotcieApply proxy. The interface name is used exactly as it is declared.
     */
    public static NotcieApply getNotcieApply() {
        if (notcieApply == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            notcieApply = retrofit.create(NotcieApply.class);
        }
        return notcieApply;
    }

    /**
     * Caches the VCodeApi proxy. The getter name keeps the field's lower-case v.
     */
    public static VCodeApi getvCodeApi() {
        if (vCodeApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
             vCodeApi = retrofit.create(VCodeApi.class);
        }
        return vCodeApi;
    }

    /**
     * Caches the MessageLoginApi proxy, built the same way as getLoginApi but held in a separate
     * field, so the two have separate Retrofit instances.
     */
    public static MessageLoginApi getMessageLoginApi() {
        if(messageLoginApi == null){
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            messageLoginApi = retrofit.create(MessageLoginApi.class);
        }
        return messageLoginApi;
    }
    /**
     * Caches the ScheduleListApi proxy. The four schedule getters each hold their own proxy, and
     * none depends on another having been called first.
     */
    public static ScheduleListApi getScheduleListApi() {
        if(scheduleListApi == null){
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            scheduleListApi = retrofit.create(ScheduleListApi.class);
        }
        return scheduleListApi;
    }
    /**
     * Caches the ScheduleDeleteApi proxy.
     */
    public static ScheduleDeleteApi getScheduleDeleteApi() {
        if (scheduleDeleteApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            scheduleDeleteApi = retrofit.create(ScheduleDeleteApi.class);
        }
        return scheduleDeleteApi;
    }
    /**
     * Caches the ScheduleInsertApi proxy.
     */
    public static ScheduleInsertApi getScheduleInsertApi() {
        if (scheduleInsertApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            scheduleInsertApi = retrofit.create(ScheduleInsertApi.class);
        }
        return scheduleInsertApi;
    }
    /**
     * Caches the ScheduleUpdateApi proxy.
     */
    public static ScheduleUpdateApi  getScheduleUpdateApi() {
        if (scheduleUpdateApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            scheduleUpdateApi = retrofit.create(ScheduleUpdateApi.class);
        }
        return scheduleUpdateApi;
    }
    /**
     * Caches the ExplorerArtistApi proxy from the account package; getExplorerArtistListApi below
     * is a separate interface from the passport package with its own field.
     */
    public static ExplorerArtistApi getExplorerArtistApi() {
        if (explorerArtistApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            explorerArtistApi = retrofit.create(ExplorerArtistApi.class);
        }
        return explorerArtistApi;
    }
    /**
     * Caches the SelectArtistApi proxy.
     */
    public static SelectArtistApi getSelectArtistApi() {
        if (selectArtistApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            selectArtistApi = retrofit.create(SelectArtistApi.class);
        }
        return selectArtistApi;
    }
    /**
     * Caches the AccountApply proxy.
     */
    public static AccountApply getAccountApply() {
        if (accountApply == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            accountApply = retrofit.create(AccountApply.class);
        }
        return accountApply;
    }
    /**
     * Caches the FindPhoneSetApi proxy. Nothing here enforces any call order relative to
     * getFindPhoneCheckApi.
     */
    public static FindPhoneSetApi getFindPhoneSetApi() {
        if (findPhoneSetApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            findPhoneSetApi = retrofit.create(FindPhoneSetApi.class);
        }
        return findPhoneSetApi;
    }
    /**
     * Caches the FindPhoneCheckApi proxy.
     */
    public static FindPhoneCheckApi getFindPhoneCheckApi() {
        if (findPhoneCheckApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            findPhoneCheckApi = retrofit.create(FindPhoneCheckApi.class);
        }
        return findPhoneCheckApi;
    }
    /**
     * Caches the SetPwdApi proxy.
     */
    public static SetPwdApi getSetPwdApi() {
        if (setPwdApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            setPwdApi = retrofit.create(SetPwdApi.class);
        }
        return setPwdApi;
    }
    /**
     * Caches the ExplorerArtistListApi proxy from the passport package.
     */
    public static ExplorerArtistListApi getExplorerArtistListApi() {
        if (explorerArtistListApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            explorerArtistListApi = retrofit.create(ExplorerArtistListApi.class);
        }
        return explorerArtistListApi;
    }

    /**
     * Caches the ArtistsEvaluationApi proxy from the personal package. Like every getter, it needs
     * no argument and takes all of its settings from the class's static state.
     */
    public static ArtistsEvaluationApi getArtistsEvaluationApi(){
        if(artistsEvaluationApi == null){
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            artistsEvaluationApi = retrofit.create(ArtistsEvaluationApi.class);
        }
        return artistsEvaluationApi;
    }

    /**
     * Caches the EvaluationListApi proxy, created on first use and reused afterwards.
     */
    public static EvaluationListApi getEvaluationListApi(){
        if(evaluationListApi == null){
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
           evaluationListApi = retrofit.create(EvaluationListApi.class);
        }
        return evaluationListApi;
    }

    /**
     * Caches the AddCommentApi proxy, the last of the lazily built services. A new service added
     * to this class needs its own static field and a getter with the same null check.
     */
    public static AddCommentApi getAddCommentApi(){
        if(addCommentApi == null){
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttpUtil.defaultOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
            addCommentApi = retrofit.create(AddCommentApi.class);
        }
        return addCommentApi;
    }

}
