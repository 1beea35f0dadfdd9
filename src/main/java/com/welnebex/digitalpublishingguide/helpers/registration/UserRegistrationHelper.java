/*
 * Registers this device as a customer with the backend, then registers a push token.
 * checkUserRegistration stores a hashed device id and a platform flag, each only once. doTheUser
 * then picks the next step from repository state: register a new customer, validate an existing
 * one (migrating it on a 403), fetch a push token, or report success. Tokens come from Amazon
 * Device Messaging when the repository reports a Kindle, otherwise from a Google registration
 * service answering through a RegistrationReceiver, and are sent only when changed. Network calls
 * run on the io scheduler and report on the main thread.
 */
package com.welnebex.digitalpublishingguide.helpers.registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.amazon.device.messaging.ADM;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.api.PressPadConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryInterface;
import com.welnebex.digitalpublishingguide.helpers.retrofit.RetrofitClientSingleton;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.model.registration.ExistingUserValidation;
import com.welnebex.digitalpublishingguide.model.registration.UserRegistered;
import com.welnebex.digitalpublishingguide.notifications.google.RegistrationIntentService;
import com.welnebex.digitalpublishingguide.notifications.google.RegistrationReceiver;
import com.welnebex.digitalpublishingguide.utils.CryptoUtils;

import java.net.HttpURLConnection;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class UserRegistrationHelper implements RegistrationReceiver.Receiver {
    private static final String PRESSPAD_API_KEY = "YOUR_PRESSPAD_API_KEY";

    /**
     * Source and store of every flag this flow reads: device id, platform type, customer,
     * validation and push token.
     */
    private RepositoryInterface repositoryHelper;
    private RegistrationReceiver registrationReceiver;
    /**
     * One-shot outcome receiver: the failure paths and push-token success null it after calling
     * it, so later results are dropped.
     */
    private UserRegistrationListener userRegistrationListener;
    private Context context;
    /**
     * Collects in-flight subscriptions so clear() and the failure paths can cancel them together.
     */
    private CompositeDisposable compositeDisposable;

    public UserRegistrationHelper(RepositoryInterface repositoryHelper,
                                  UserRegistrationListener userRegistrationListener,
                                  Context context) {
        this.repositoryHelper = repositoryHelper;
        this.userRegistrationListener = userRegistrationListener;
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Builds its own repository from the database, connection helper and shared preferences, but
     * leaves the listener null, so no callback fires and outcomes are recorded only in the
     * repository.
     */
    public UserRegistrationHelper(Context context){
        this.repositoryHelper = new RepositoryContainer(JengaRoomDatabase.getDatabase(context).jengaDao(),
                new PressPadConnectionHelper(), new SharedPreferencesHelper(context));
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Pending network subscriptions are disposed, so none of their handlers run after this.
     */
    public void clear(){
        context = null;
        compositeDisposable.clear();
    }

    @SuppressLint("HardwareIds")
    private void setDeviceId(){
        if(repositoryHelper.isDeviceIdInitial()){
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String deviceId = CryptoUtils.SHA1(androidId);
            repositoryHelper.saveNewDeviceId(deviceId);
        }
    }

    public String getDeviceId(){
        return repositoryHelper.getDeviceId();
    }

    /**
     * Decided once and persisted. True when the installer package starts with com.amazon, or when
     * the manufacturer is Amazon and the model is Kindle Fire or begins with KF. Example:
     * manufacturer AMAZON with model KFTT gives true, because equalsIgnoreCase ignores case; a
     * null installer on any other device gives false.
     */
    public void setPlatformType(){
        if(repositoryHelper.isPlatformTypeInitial()){
            String appInstallerPackage = context.getPackageManager()
                    .getInstallerPackageName(context.getPackageName());
            boolean isAmazonAppstore = appInstallerPackage!=null&&appInstallerPackage.startsWith("com.amazon");
            boolean isAmazonFireDevice = Build.MANUFACTURER.equalsIgnoreCase("Amazon") &&
                    (Build.MODEL.equalsIgnoreCase("Kindle Fire") || Build.MODEL.startsWith("KF"));
            repositoryHelper.setPlatformType(isAmazonAppstore||isAmazonFireDevice);
        }
    }

    public String getPlatformType(){
        return  repositoryHelper.getPlatformType();
    }

    /**
     * Order matters: the device id and platform type must be stored before doTheUser, which reads
     * both back from the repository for registration.
     */
    public void checkUserRegistration(){
        setDeviceId();
        setPlatformType();
        doTheUser();
    }

    /**
     * Cancels every pending request before notifying, then nulls the listener so only the first
     * failure is reported.
     */
    public void onUserRegistrationFailure(String error){
        compositeDisposable.clear();
        if(userRegistrationListener!=null){
            userRegistrationListener.onUserRegistrationFailure(error);
            userRegistrationListener = null;
        }
    }

    public void onPushTokenFailure(String error){
        compositeDisposable.clear();
        if(userRegistrationListener!=null){
            userRegistrationListener.onPushTokenFailure(error);
            userRegistrationListener = null;
        }

    }

    /**
     * Marks the new or migrated customer validated and saves it before the token step, so a later
     * doTheUser goes straight to the push-token check.
     */
    public void onUserRegistrationSuccess(UserRegistered userRegistered){
        repositoryHelper.setCustomerValidated();
        repositoryHelper.saveUser(userRegistered);
        obtainPushToken();
    }

    private void onPushTokenRegistrationSuccess(){
        if(userRegistrationListener!=null){
            userRegistrationListener.onUserRegistrationSuccess();
            userRegistrationListener = null;
        }
    }

    /**
     * Decision tree over stored state. No customer yet: register a new one. Unvalidated customer:
     * check it with the server. Validated but no push token: fetch one. Otherwise report success
     * at once.
     */
    public void doTheUser(){
       if(repositoryHelper.isCustomerInitial()){
           registerUser(getDeviceId(),getPlatformType());
       }else{
           if(!repositoryHelper.isCustomerValidated()){
               checkExistingUser();
           }else{
               if(repositoryHelper.isPushTokenInitial()){
                   obtainPushToken();
               }else{
                   if(userRegistrationListener!=null){
                       userRegistrationListener.onUserRegistrationSuccess();
                   }
               }
           }
       }
    }

    private void checkExistingUser(){
        // Success marks the customer validated, then follows the same token-or-success branch as
        // doTheUser.
        repositoryHelper.checkExistingUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<ExistingUserValidation>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(ExistingUserValidation existingUserValidation) {
                        repositoryHelper.setCustomerValidated();
                        if(repositoryHelper.isPushTokenInitial()){
                            obtainPushToken();
                        }else{
                            if(userRegistrationListener!=null){
                                userRegistrationListener.onUserRegistrationSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof HttpException){
                            // A 403 while checking the existing customer triggers migration of
                            // that customer id to this device rather than a failure; the customer
                            // counts as validated once the migration succeeds. Every other error
                            // fails registration.
                            if(((HttpException)e).code()== HttpURLConnection.HTTP_FORBIDDEN){
                                migrateUser(getDeviceId(),getPlatformType());
                            }else{
                                onUserRegistrationFailure("checking user");
                            }
                        }else{
                            onUserRegistrationFailure("checking user");
                        }

                    }
                });
    }

    private void migrateUser(String deviceId, String deviceType){
        registerUser(deviceId,deviceType,true);
    }

    public void registerUser(String deviceId, String deviceType){
        registerUser(deviceId,deviceType,false);
    }

    /**
     * Shared by new registration and migration; chooseUserRegistration picks the endpoint. Both
     * end in onUserRegistrationSuccess or a "registering user" failure.
     */
    public void registerUser(String deviceId, String deviceType, boolean isMigration){
        chooseUserRegistration(deviceId,deviceType,isMigration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<UserRegistered>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // DataManager.deviceId is published as soon as the request is subscribed
                        // and reset to null if the request fails.
                        DataManager.deviceId = deviceId;
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(UserRegistered user) {
                        onUserRegistrationSuccess(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DataManager.deviceId=null;
                        onUserRegistrationFailure("registering user");
                    }
                });
    }

    /**
     * Both calls send the API key, device id and device type; migration also sends the customer id
     * already stored in the repository.
     */
    private Single<UserRegistered> chooseUserRegistration(String deviceId, String deviceType, boolean useMigration){
        if(!useMigration){
            return RetrofitClientSingleton.getServiceApp().postNewCustomer(PRESSPAD_API_KEY,deviceId,deviceType);
        }else {
            return RetrofitClientSingleton.getServiceApp().migrateCustomer(PRESSPAD_API_KEY,deviceId,deviceType,repositoryHelper.getCustomerId());
        }
    }


    /**
     * The repository's Kindle check selects Amazon Device Messaging; every other device goes
     * through Google Play services.
     */
    private void obtainPushToken(){
        if(repositoryHelper.isKindle()){
            obtainPushTokenFromAmazon();
        }else{
            obtainPushTokenFromGooglePlay();
        }
    }

    /**
     * An existing ADM registration id is checked right away; a device without ADM support fails
     * the token step.
     */
    private void obtainPushTokenFromAmazon(){
        ADM adm = new ADM(context);
        if(adm.isSupported()){
            String pushToken = adm.getRegistrationId();
            if(pushToken==null){
                // the registration id is delivered asynchronously once registration completes
                adm.startRegister();
            }else{
                checkNewPushToken(pushToken);
            }
        }else{
            onPushTokenFailure("push token from amazon");
        }
    }

    /**
     * The receiver, bound to a Handler on the calling thread, travels in the intent so the service
     * can post its result back to onReceiveRegistrationResult. Unavailable Play services, or any
     * Throwable while checking or starting the service, fail the token step.
     */
    private void obtainPushTokenFromGooglePlay(){
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();

        try{
            int result = availability.isGooglePlayServicesAvailable(context);
            if(result == ConnectionResult.SUCCESS){
                registrationReceiver = new RegistrationReceiver(new Handler());
                registrationReceiver.setReceiver(this);

                Intent intent = new Intent(context, RegistrationIntentService.class);
                intent.putExtra("receiver",registrationReceiver);
                context.startService(intent);
            }else{
                onPushTokenFailure("google play from amazon");
            }
        }catch(Throwable e){
            onPushTokenFailure("google play from amazon");
        }
    }

    /**
     * Detaches this helper from the receiver first, so only the first result is handled. The token
     * is read under the "token" key; a null bundle ends the flow without any listener call.
     */
    @Override
    public void onReceiveRegistrationResult(int resultCode, Bundle resultData) {
        registrationReceiver.setReceiver(null);
        if(resultData!=null){
            String pushToken = resultData.getString("token");
            checkNewPushToken(pushToken);
        }
    }

    /**
     * An unchanged token reports success without a network call; a new or differing one is sent to
     * the server.
     */
    public void checkNewPushToken(String pushToken){
        if(!repositoryHelper.isPushTokenTheSame(pushToken)){
           sendPushToken(pushToken);
        }else{
            if(userRegistrationListener!=null){
                userRegistrationListener.onUserRegistrationSuccess();
            }

        }
    }

    /**
     * The token is saved only after the server accepts it, so a failed send leaves the old value
     * stored and a later run tries again. On success the listener is notified, then the pending
     * subscriptions are cleared.
     */
    public void sendPushToken(String pushToken){
        RetrofitClientSingleton.getServiceApp().postCustomersPushToken(PRESSPAD_API_KEY,pushToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        repositoryHelper.savePushToken(pushToken);

                        onPushTokenRegistrationSuccess();

                        compositeDisposable.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onPushTokenFailure("sending push token to presspad");
                    }
                });
    }

}
