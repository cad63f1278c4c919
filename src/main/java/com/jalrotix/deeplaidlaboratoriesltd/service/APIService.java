package com.jalrotix.deeplaidlaboratoriesltd.service;

import com.google.gson.JsonObject;
import com.jalrotix.deeplaidlaboratoriesltd.model.CommissionSlabModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.MpoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.OrderNotification;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemWithPriceModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SubmitOrderModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.Summary;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The sales back-end's REST calls. Plain-text answers ("0", "1", a version name) come back as
 * String through the scalars converter; everything else is JSON.
 */
public interface APIService {

    @FormUrlEncoded
    @POST("api/login")
    Call<LoginModel> login(@Field("userId") String userId, @Field("password") String password);

    @GET("api/items")
    Call<List<StockItemWithPriceModel>> getItemList();

    @GET("api/groups")
    Call<List<StockGroup>> getGroup();

    @GET("api/commissionslabs")
    Call<List<CommissionSlabModel>> getCommissionslab();

    @GET("api/doctors")
    Call<List<DoctorModel>> getDoctor(@Query("territory") String territory);

    /** MPOs under the area head with this unique number. */
    @GET("api/mpos/areahead")
    Call<List<MpoModel>> getMpo(@Query("uniqueNo") long uniqueNo);

    /** MPOs under the division head with this unique number. */
    @GET("api/mpos/division")
    Call<List<MpoModel>> getMpofromDivision(@Query("uniqueNo") long uniqueNo);

    /** "0" when the ledger name is known and active, "1" when not. */
    @GET("api/userstatus")
    Call<String> checkUserStatus(@Query("ledgerName") String ledgerName);

    /** Body {summary:[...], details:[...]}; "1" when stored. */
    @POST("api/orders")
    Call<String> submitOrderList(@Body JsonObject orders);

    /** Body {strtc, intSyn}: pending orders of an area head's MPOs (0), or approved ones of a division head's (1). */
    @POST("api/orders/pending")
    Call<SubmitOrderModel> getMpoOrderList(@Body JsonObject request);

    @POST("api/orders/approve")
    Call<String> submitApprovedList(@Body List<Summary> approved);

    /** Body {strtc, utype}: the current status of that territory's orders. */
    @POST("api/notifications")
    Call<List<OrderNotification>> getNotification(@Body JsonObject request);

    @POST("api/notifications/update")
    Call<String> notificationUpdate(@Body JsonObject notification);

    /** Body {strtc}: the orders of that user. */
    @POST("api/orders/updated")
    Call<SubmitOrderModel> getUpdateApproveOrderList(@Body JsonObject request);

    /** Asks the back-end to text the verification code to the mobile number; "1" when sent. */
    @FormUrlEncoded
    @POST("api/sms/verification")
    Call<String> sendVerificationCode(@Field("mobile") String mobile, @Field("code") String code);

    /** The latest version name of the app, as plain text. */
    @GET("api/version")
    Call<String> getLatestVersion();
}
