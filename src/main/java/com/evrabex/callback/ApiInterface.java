/*
 * Declares the app's HTTP endpoints as Retrofit methods. Calling one only builds a Call, and
 * nothing is sent until the caller runs execute or enqueue on it. Every method except getUser and
 * the two BSE mandate calls at the end takes the same five header arguments first, in the same
 * order, so callers pass them by position. Paths have no leading slash, so they resolve under the
 * base URL's path. Several calls share an answer class, and newPurchase and getSchemeList are
 * overloaded, so the static type of the body argument picks the endpoint and the answer type.
 */
package com.evrabex.callback;

import com.evrabex.model.request.ActNowDelete;
import com.evrabex.model.request.ActionableActNow;
import com.evrabex.model.request.AssetRequest;
import com.evrabex.model.request.AssetTransList;
import com.evrabex.model.request.BSERedeemRequest;
import com.evrabex.model.request.BseSwitchRequest;
import com.evrabex.model.request.ClientIINRequest;
import com.evrabex.model.request.EmailAssetTrans;
import com.evrabex.model.request.FreshBsePurchase;
import com.evrabex.model.request.FreshPurchase;
import com.evrabex.model.request.NewPurchaseRequest;
import com.evrabex.model.request.GetSchemeName;
import com.evrabex.model.request.IINRequest;
import com.evrabex.model.request.IINResponseModel;
import com.evrabex.model.request.InboxDelete;
import com.evrabex.model.request.LiabilityRequest;
import com.evrabex.model.request.MFCornerDetailRequest;
import com.evrabex.model.request.PartnerRedeem;
import com.evrabex.model.request.Redeem;
import com.evrabex.model.request.SaveInsuranceRequest;
import com.evrabex.model.request.SaveReferClientContactRequest;
import com.evrabex.model.request.SwitchProductCodeRequest;
import com.evrabex.model.request.SwitchReq;
import com.evrabex.model.request.SwitchToSchemeRequest;
import com.evrabex.model.request.TransactSchemeRequest;
import com.evrabex.model.request.UpdateProfile;
import com.evrabex.model.response.APINotForSIP.SipStpResponse;
import com.evrabex.model.response.ARNListResponse;
import com.evrabex.model.response.ActNowDeleteResponse;
import com.evrabex.model.response.ActionableActNowResponse;
import com.evrabex.model.response.ActivateResponse;
import com.evrabex.model.response.AmcListBSEResponse;
import com.evrabex.model.response.AssetTransListRes;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.AssetsListResponseZeroFolio;
import com.evrabex.model.response.AssetsRes;
import com.evrabex.model.response.AuthorizeResponse;
import com.evrabex.model.response.BSERedeemResponse;
import com.evrabex.model.response.ClientIINResponse;
import com.evrabex.model.response.ClientUCCResponse;
import com.evrabex.model.response.CompanyNameResponse;
import com.evrabex.model.response.Creation_BSEcodeValuesResponse;
import com.evrabex.model.response.DeleteAskMeChat;
import com.evrabex.model.response.EmailAssetTransRes;
import com.evrabex.model.response.FixedAssetTypeResponse;
import com.evrabex.model.response.GetChatDetail;
import com.evrabex.model.response.GetSchemeNameResponse;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.GoalDeleteResponse;
import com.evrabex.model.response.GoalResponse;
import com.evrabex.model.response.InboxDeleteResponse;
import com.evrabex.model.response.InboxResponse;
import com.evrabex.model.response.InsuranceCompanyNameListResponse;
import com.evrabex.model.response.InsuranceListResponse;
import com.evrabex.model.response.InvestorDetailDataResponse;
import com.evrabex.model.response.KnowledgeBoxRes;
import com.evrabex.model.response.LiabilityRes;
import com.evrabex.model.response.MFCornerDetail;
import com.evrabex.model.response.MasterDataResponse;
import com.evrabex.model.response.NetworthSipFreq;
import com.evrabex.model.response.NetworthTypeValue;
import com.evrabex.model.response.NewPurchaseBseResponse;
import com.evrabex.model.response.NewPurchaseResponse;
import com.evrabex.model.response.NomineeResponse;
import com.evrabex.model.response.OFARecommendationList;
import com.evrabex.model.response.PartnerInfoResponse;
import com.evrabex.model.response.PartnerRedeemResponse;
import com.evrabex.model.response.PartnerTransactionListResponse;
import com.evrabex.model.response.PolicyListResponse;
import com.evrabex.model.response.PortFolioResponse;
import com.evrabex.model.response.PortfolioResponseFragment;
import com.evrabex.model.response.ProfileResponse;
import com.evrabex.model.response.RaiseInsightCount;
import com.evrabex.model.response.ReconciliationResponse;
import com.evrabex.model.response.RedeemRes;
import com.evrabex.model.response.ResetAttrValForDividendResponse;
import com.evrabex.model.response.ResubmitTransactionResponse;
import com.evrabex.model.response.SaveInsuranceResponse;
import com.evrabex.model.response.SaveOnlineTransactionResponse;
import com.evrabex.model.response.SaveReferClientContactResponse;
import com.evrabex.model.response.SchemeInvestorDataModel;
import com.evrabex.model.response.SchemeNameRedeemResponse;
import com.evrabex.model.response.SchemeResponseForAmc;
import com.evrabex.model.response.SendNotification;
import com.evrabex.model.response.SetUpPinResponse;
import com.evrabex.model.response.ShareResponse;
import com.evrabex.model.response.SipStpRptResponse;
import com.evrabex.model.response.StatusResponse;
import com.evrabex.model.response.SwitchProductCodeResponse;
import com.evrabex.model.response.SwitchRes;
import com.evrabex.model.response.SwitchToSchemeResponse;
import com.evrabex.model.response.TermsAndConditionResponse;
import com.evrabex.model.response.TermsRes;
import com.evrabex.model.response.TransactSchemeResponse;
import com.evrabex.model.response.UmrnBankListResponse;
import com.evrabex.model.response.UpdateProfileResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The app's server calls, built by {@link ApiManager}. After the token call ({@link #getUser}),
 * each call sends the content type, the token and the fixed ids of the app (source system,
 * device MAC, business unit) as headers, and its request as a JSON body.
 */
public interface ApiInterface {

    /** Token for the other calls; the answer's responseObject is the token. */
    @GET("api/v1/security/getToken/{sourceSystemId}")
    Call<GetTokenResponse> getUser(@Path("sourceSystemId") String sourceSystemId);

    /** Starts registration for a PAN and mobile number; the answer says whether an OTP was sent. */
    @POST("api/v1/security/activate")
    Call<ActivateResponse> activate(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Checks the OTP and answers with the user's ARN list. */
    @POST("api/v1/security/authorize")
    Call<AuthorizeResponse> authorize(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    @GET("api/v1/security/termsAndCondition")
    Call<TermsAndConditionResponse> termsAndCondition(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId);

    /** Records the user's acceptance of the terms. */
    @POST("api/v1/security/getTerms")
    Call<TermsRes> getTerms(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * The Map<String, String> body is written as a flat JSON object whose values are all strings,
     * so a number has to be put in as text, for example "1234" rather than 1234. This interface
     * does not tie this call to activate or authorize; any order among them is kept by the
     * callers.
     */
    @POST("api/v1/security/setUpPin")
    Call<SetUpPinResponse> setUpPin(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Logout, suspension and forced-update flags for the user. */
    @POST("api/v1/security/getReconAlert")
    Call<ReconciliationResponse> getReconAlert(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * The request fields exist only as the map keys the caller fills in. A misspelt key still
     * compiles and reaches the server under that wrong name, so key names must match what the
     * server expects exactly.
     */
    @POST("api/v1/client/profile")
    Call<ProfileResponse> profile(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Unlike profile, the body is the typed UpdateProfile object, so the JSON field names come
     * from how the converter maps that class, not from map keys. Renaming a field there changes
     * what the server receives.
     */
    @POST("api/v1/client/updateProfile")
    Call<UpdateProfileResponse> updateProfile(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body UpdateProfile body);

    /** Folios of a client with PAN, bank, nominees and holders. */
    @POST("api/v1/client/portfolioClientDetails")
    Call<PortfolioResponseFragment> portfolioClientDetails(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Uses the same header set and string-map body as the other client calls. Its answer class,
     * PartnerInfoResponse, is used by no other method here, so changing it affects only this call.
     */
    @POST("api/v1/client/getPartnerInfo")
    Call<PartnerInfoResponse> getPartnerInfo(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** The client's advisor (RM) details. */
    @POST("api/v1/client/getARNList")
    Call<ARNListResponse> getARNList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Code values of the given code types. */
    @POST("api/v1/client/getMasterData")
    Call<MasterDataResponse> getMasterData(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Registers a referred friend. */
    @POST("api/v1/client/saveReferClientData")
    Call<SaveReferClientContactResponse> saveReferClientData(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body SaveReferClientContactRequest body);

    /**
     * Parsed as NomineeResponse. A non-2xx HTTP status still reaches Retrofit's onResponse rather
     * than onFailure, with a null body(), so callers should check isSuccessful before reading the
     * answer.
     */
    @POST("api/v1/client/getNominee")
    Call<NomineeResponse> getNominee(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * The path repeats the group name, api/v1/portfolio/portfolio. Retrofit sends the string
     * exactly as written, and only this string decides the server route.
     */
    @POST("api/v1/portfolio/portfolio")
    Call<PortFolioResponse> portfolio(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Folio-wise holdings of a client. */
    @POST("api/v1/portfolio/assetList")
    Call<AssetsListResponse> assetList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Folios of a client including those with zero units. */
    @POST("api/v1/portfolio/getAssetsListZeroFolio")
    Call<AssetsListResponseZeroFolio> getAssetsListZeroFolio(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Transactions of one holding. */
    @POST("api/v1/portfolio/transactionList")
    Call<AssetTransListRes> transactionList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body AssetTransList body);

    /** Asks for a report to be e-mailed to the client. */
    @POST("api/v1/portfolio/clientReport")
    Call<EmailAssetTransRes> clientReport(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body EmailAssetTrans body);

    /**
     * Parsed as SchemeInvestorDataModel. The next call, on a path with a Client suffix, takes the
     * same string-map body shape but parses InvestorDetailDataResponse, so only the method chosen
     * decides which route and which parser are used.
     */
    @POST("api/v1/portfolio/getSchemeInvestorData")
    Call<SchemeInvestorDataModel> getSchemeInvestorData(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Each Call can be executed only once; a second execute or enqueue on it throws. To send the
     * same request again, for example after fetching a new token, a caller uses clone() or calls
     * this method again.
     */
    @POST("api/v1/portfolio/getSchemeInvestorDataClient")
    Call<InvestorDetailDataResponse> getSchemeInvestorDataClient(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Parsed as KnowledgeBoxRes. Views of its items are reported on a separate path through
     * setInsightCount below, which takes its own string map.
     */
    @POST("api/v1/portfolio/getKnowledgeBox")
    Call<KnowledgeBoxRes> getKnowledgeBox(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Counts a view of a knowledge-box item. */
    @POST("api/v1/portfolio/setInsightCount")
    Call<RaiseInsightCount> setInsightCount(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** The advisor's scheme recommendations. */
    @POST("api/v1/portfolio/getMFCornerList")
    Call<OFARecommendationList> getMFCornerList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body IINRequest body);

    /**
     * The body is the typed MFCornerDetailRequest, while the list call above sends an IINRequest.
     * The answer, MFCornerDetail, is a different class from the list's OFARecommendationList, so
     * list fields and detail fields are parsed independently.
     */
    @POST("api/v1/portfolio/getMFCornerDetails")
    Call<MFCornerDetail> getMFCornerDetails(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body MFCornerDetailRequest body);

    /**
     * The body map holds only String values. Compare goalSavePriority just below, whose map can
     * carry any value type.
     */
    @POST("api/v1/portfolio/getGoalList")
    Call<GoalResponse> getGoalList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * The body is Map<String, Object>, so values can be numbers, booleans, lists or nested maps,
     * and each goes out as the matching JSON type; for example, an Integer 2 is sent as 2, not
     * "2". The answer is parsed as GoalDeleteResponse.
     */
    @POST("api/v1/portfolio/goalSavePriority")
    Call<GoalDeleteResponse> goalSavePriority(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, Object> body);

    /** Assets other than mutual funds entered by the client. */
    @POST("api/v1/networth/getAssetsList")
    Call<AssetsRes> getAssetsList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Sends the typed AssetRequest and parses the answer as InsuranceListResponse, the class also
     * used by saveLiability and getInsuranceList. A field added to that class is therefore read
     * from all three answers.
     */
    @POST("api/v1/networth/saveAsset")
    Call<InsuranceListResponse> saveAsset(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body AssetRequest body);

    /**
     * Posts to the deleteAsset path. Like deleteLiability and deleteInsurance, it takes a
     * Map<String, Object> body and parses the answer as CompanyNameResponse, the class all three
     * deletes share.
     */
    @POST("api/v1/networth/deleteAsset")
    Call<CompanyNameResponse> deleleAsset(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, Object> body);

    /** Code values of a net-worth code type. */
    @POST("api/v1/networth/getNetworthTypeValues")
    Call<NetworthTypeValue> getNetworthTypeValues(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Parsed as NetworthSipFreq. Retrofit converts the body only for 2xx statuses; for other
     * statuses body() is null and the server's content is in errorBody().
     */
    @POST("api/v1/networth/getNetworthSipFreq")
    Call<NetworthSipFreq> getNetworthSipFreq(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    @POST("api/v1/networth/getFixedAssetCategory")
    Call<FixedAssetTypeResponse> getFixedAssetCategory(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Shares matching a product name. */
    @POST("api/v1/networth/getShareCategory")
    Call<ShareResponse> getShareCategory(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** AMCs for the asset form. */
    @POST("api/v1/networth/getAmcList")
    Call<AmcListResponse> getAmcList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Schemes of an AMC for the asset form. */
    @POST("api/v1/networth/getSchemeList")
    Call<SchemeResponseForAmc> getSchemeList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Only the path string decides the route, not the method name. This call posts to
     * networth/getLiabilitiesList and parses the answer as LiabilityRes.
     */
    @POST("api/v1/networth/getLiabilitiesList")
    Call<LiabilityRes> getLiabilitesList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Sends the typed LiabilityRequest. Like saveAsset, it parses the answer as
     * InsuranceListResponse, so that shared class is where callers read the save result.
     */
    @POST("api/v1/networth/saveLiability")
    Call<InsuranceListResponse> saveLiability(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body LiabilityRequest body);

    /**
     * With a Map<String, Object> body, an id goes out as a JSON number or a JSON string depending
     * on the Java value the caller puts in. The answer is CompanyNameResponse, shared with the
     * other two deletes.
     */
    @POST("api/v1/networth/deleteLiability")
    Call<CompanyNameResponse> deleteLiability(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, Object> body);

    /**
     * String-map body. Returns InsuranceListResponse, the same class the asset and liability saves
     * above answer with.
     */
    @POST("api/v1/networth/getInsuranceList")
    Call<InsuranceListResponse> getInsuranceList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Unlike saveAsset and saveLiability, this save has its own answer class,
     * SaveInsuranceResponse, and a typed SaveInsuranceRequest body.
     */
    @POST("api/v1/networth/saveInsurance")
    Call<SaveInsuranceResponse> saveInsurance(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body SaveInsuranceRequest body);

    /**
     * The third delete with a Map<String, Object> body and a CompanyNameResponse answer. The keys
     * in the body are chosen entirely by the caller; nothing here checks them.
     */
    @POST("api/v1/networth/deleteInsurance")
    Call<CompanyNameResponse> deleteInsurance(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, Object> body);

    /** Insurance companies. */
    @POST("api/v1/networth/getCompanyNameValues")
    Call<InsuranceCompanyNameListResponse> getCompanyNameValues(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Posts a string map to networth/getPolicyTypeValues and parses PolicyListResponse. Along with
     * getCompanyNameValues and getStatus, it is one of the networth lookups that each have their
     * own answer class.
     */
    @POST("api/v1/networth/getPolicyTypeValues")
    Call<PolicyListResponse> getPolicyTypeValues(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Policy status values. */
    @POST("api/v1/networth/getStatus")
    Call<StatusResponse> getStatus(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** The client's IINs (NSE investor ids). */
    @POST("api/v1/transaction/getIINList")
    Call<IINResponseModel> getIINList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body IINRequest body);

    /** Creates an IIN for the client. */
    @POST("api/v1/transaction/createiin")
    Call<TermsAndConditionResponse> createiin(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body IINRequest body);

    /**
     * Unlike getIINList, which sends IINRequest and parses IINResponseModel, this call sends
     * ClientIINRequest and parses ClientIINResponse. The two are separate paths with separate
     * parsers.
     */
    @POST("api/v1/transaction/getClientIINList")
    Call<ClientIINResponse> getClientIINList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body ClientIINRequest body);

    /** The client's UCCs (BSE client codes). */
    @POST("api/v1/transaction/getClientUCCList")
    Call<ClientUCCResponse> getClientUCCList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** AMCs available on NSE. */
    @POST("api/v1/transaction/getAMCList")
    Call<AmcListResponse> getAMCList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** AMCs available on BSE. */
    @POST("api/v1/transaction/getAMCBSEList")
    Call<AmcListBSEResponse> getAMCBSEList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Schemes of an AMC on NSE. */
    @POST("api/v1/transaction/getSchemeList")
    Call<TransactSchemeResponse> getSchemeList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body TransactSchemeRequest body);

    /** Schemes of an AMC on BSE. */
    @POST("api/v1/transaction/getSchemeBSEList")
    Call<TransactSchemeResponse> getSchemeBSEList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** The BSE scheme of a purchase's product and options. */
    @POST("api/v1/transaction/getSchemeNameBSE")
    Call<GetSchemeNameResponse> getSchemeNameBSE(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body GetSchemeName body);

    /** The BSE scheme of a redemption's product. */
    @POST("api/v1/transaction/getSchemeNameRedeemBSE")
    Call<GetSchemeNameResponse> getSchemeNameRedeemBSE(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body SchemeNameRedeemResponse body);

    /** The BSE product code for a switch. */
    @POST("api/v1/transaction/getSchemeNameSwitchBSE")
    Call<SwitchProductCodeResponse> getSchemeNameSwitchBSE(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body SwitchProductCodeRequest body);

    /**
     * The first of two newPurchase overloads on the same path. Java picks between them by the
     * argument's static type: a FreshPurchase goes through this method and a NewPurchaseRequest
     * through the next. Both parse the answer as NewPurchaseResponse.
     */
    @POST("api/v1/transaction/newPurchase")
    Call<NewPurchaseResponse> newPurchase(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body FreshPurchase body);

    /**
     * The second overload, taking a NewPurchaseRequest. It uses the same path and answer class, so
     * the server receives whichever JSON shape the chosen request class produces.
     */
    @POST("api/v1/transaction/newPurchase")
    Call<NewPurchaseResponse> newPurchase(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body NewPurchaseRequest body);

    /**
     * The BSE purchase has its own path. It takes a FreshBsePurchase and parses
     * NewPurchaseBseResponse rather than NewPurchaseResponse.
     */
    @POST("api/v1/transaction/newPurchaseBSE")
    Call<NewPurchaseBseResponse> newPurchaseBSE(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body FreshBsePurchase body);

    /**
     * Posts the typed Redeem body to transaction/redeem and parses RedeemRes. The partner
     * redemptions further down use different paths, request classes and answer classes.
     */
    @POST("api/v1/transaction/redeem")
    Call<RedeemRes> redeem(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Redeem body);

    /**
     * Sends SwitchReq and parses SwitchRes. switchToScheme on the next path takes a different
     * request class, so the two calls are not interchangeable.
     */
    @POST("api/v1/transaction/switchScheme")
    Call<SwitchRes> switchScheme(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body SwitchReq body);

    /**
     * Takes a SwitchToSchemeRequest body and parses SwitchToSchemeResponse, a class no other call
     * here uses.
     */
    @POST("api/v1/transaction/switchToScheme")
    Call<SwitchToSchemeResponse> switchToScheme(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body SwitchToSchemeRequest body);

    /**
     * The BSE switch takes a BseSwitchRequest body. Its answer is parsed as BSERedeemResponse, the
     * same class getPartnerBSERedeem uses, so changes to that class affect both the switch flow
     * and the redemption flow.
     */
    @POST("api/v1/transaction/switchToSchemeBSE")
    Call<BSERedeemResponse> switchToSchemeBSE(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body BseSwitchRequest body);

    /** Places a redemption on NSE. */
    @POST("api/v1/transaction/getPartnerRedeem")
    Call<PartnerRedeemResponse> getPartnerRedeem(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body PartnerRedeem body);

    /** Places a redemption on BSE. */
    @POST("api/v1/transaction/getPartnerBSERedeem")
    Call<BSERedeemResponse> getPartnerBSERedeem(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body BSERedeemRequest body);

    /** Minimum amounts and SIP dates/frequencies of a scheme for a dividend option. */
    @POST("api/v1/transaction/getResetAtrValForDividend")
    Call<ResetAttrValForDividendResponse> getResetAtrValForDividend(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** The client's registered mandates (UMRN) and banks. */
    @POST("api/v1/transaction/getClientUMRNBankDetails")
    Call<UmrnBankListResponse> getClientUMRNBankDetails(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * String-map body. The answer is SaveOnlineTransactionResponse, the class saveBseMandate at
     * the end also parses, even though that call sends no headers.
     */
    @POST("api/v1/transaction/saveOnlineTransactionBSE")
    Call<SaveOnlineTransactionResponse> saveOnlineTransactionBSE(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Online transactions of the client. */
    @POST("api/v1/transaction/getPartnerTransactionList")
    Call<PartnerTransactionListResponse> getPartnerTransactionList(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Posts a string map and parses ResubmitTransactionResponse. On Android, Retrofit runs enqueue
     * callbacks on the main thread by default, so UI updates from the answer need no extra thread
     * switch.
     */
    @POST("api/v1/transaction/resubmitTransaction")
    Call<ResubmitTransactionResponse> resubmitTransaction(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** The client's SIP/STP report. */
    @POST("api/v1/transaction/getSipStpRpt")
    Call<SipStpRptResponse> getSipStpRpt(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * The answer class SipStpResponse comes from the model.response.APINotForSIP package. It is a
     * different type from SipStpRptResponse, which getSipStpRpt just above parses.
     */
    @POST("api/v1/transaction/getSipStpResponse")
    Call<SipStpResponse> getSipStpResponse(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Transactions the advisor asks the client to act on. */
    @POST("api/v1/transaction/getActNowTrans")
    Call<ActionableActNowResponse> getActNowTrans(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body ActionableActNow body);

    /** Declines an act-now transaction. */
    @POST("api/v1/transaction/deleteActNowTrxn")
    Call<ActNowDeleteResponse> deleteActNowTrxn(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body ActNowDelete body);

    /**
     * Parsed as InboxResponse, the same class as the read and unread notification calls below, so
     * one parser serves all three notification paths.
     */
    @POST("api/v1/notification/getInbox")
    Call<InboxResponse> getInbox(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Marks the given notifications as read. */
    @POST("api/v1/notification/getReadNotifications")
    Call<InboxResponse> getReadNotifications(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Posts a string map to notification/getUnReadNotifications and parses InboxResponse, like the
     * two calls above.
     */
    @POST("api/v1/notification/getUnReadNotifications")
    Call<InboxResponse> getUnReadNotifications(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /**
     * Unlike the string maps its neighbours send, this call takes a typed InboxDelete body. The
     * answer is InboxDeleteResponse.
     */
    @POST("api/v1/notification/deleteInbox")
    Call<InboxDeleteResponse> deleteInbox(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body InboxDelete body);

    /** Ask-me conversation after a given comment id. */
    @POST("api/v1/notification/getChatDetails")
    Call<GetChatDetail> getChatDetails(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Sends an ask-me message. */
    @POST("api/v1/notification/sendNotification")
    Call<SendNotification> sendNotification(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Deletes ask-me messages. */
    @POST("api/v1/notification/deleteChatDetails")
    Call<DeleteAskMeChat> deleteChatDetails(@Header("Content-Type") String contentType,
            @Header("tokenKey") String token, @Header("sourceSystemId") String sourceSystemId,
            @Header("macAddress") String macAddress, @Header("buId") String buId,
            @Body Map<String, String> body);

    /** Code values for a BSE mandate. */
    @POST("api/v1/transaction/getBSECodeValues")
    Call<Creation_BSEcodeValuesResponse> getBSECodeValues(@Body Map<String, String> body);

    /** Registers a BSE mandate. */
    @POST("api/v1/transaction/saveBseMandate")
    Call<SaveOnlineTransactionResponse> saveBseMandate(@Body Map<String, String> body);
}
