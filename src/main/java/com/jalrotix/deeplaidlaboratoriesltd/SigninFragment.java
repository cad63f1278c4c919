/*
 * Signs a user in and opens MainActivity, checking the login row cached in SQLite when one exists
 * and otherwise the remote login API. onCreateView binds the views and pre-fills the id from the
 * arguments or the saved loginId. The new-account button is shown only when a userID is already
 * saved and the first OTP mobile in SQLite is one of three fixed numbers; it leads through a
 * confirmation dialog to RemoveIdFragment. onViewCreated wires sign-in. A cached row is checked
 * offline; otherwise a Retrofit call validates the credentials, the response is stored with
 * addLogInfo and passed to saveToken. saveToken writes the record to the Firebase Realtime
 * Database and, on success, saves the session keys in default SharedPreferences. Both paths key
 * userID the same way: the territory code for type 0 and the unique number for types 1 and 2.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SigninFragment extends Fragment {


    private EditText tcode,password;
    private ImageView logos;
    private FirebaseAuth mAuth;
    /**
     * mobi holds the OTP mobile from the first verify row and decides whether the new-account
     * button is shown; getUserId holds the "userId" argument.
     */
    private String mobi, getUserId;
    private ProgressBar progressBar;
    /**
     * Realtime Database handle that saveToken uses to build the users/<key> reference.
     */
    FirebaseDatabase database;
    Button  signinbtn;
    private Button signNewBtn;
    /**
     * Reassigned in onViewCreated; the Retrofit callback uses it to read the OTP row and to store
     * the server's login record.
     */
    SqliteDbHelper dbHelper;
    SharedPreferences pref;
    private ProgressDialog loadinbar;
    FirebaseFirestore firebaseFirestore;
    public SigninFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        mAuth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();
        logos=view.findViewById(R.id.imageView);
        tcode=view.findViewById(R.id.sign_in_t_code);
        password=view.findViewById(R.id.log_in_password);
        signinbtn=view.findViewById(R.id.sign_in_btn);
        signNewBtn=view.findViewById(R.id.sign_new_btn);
        signNewBtn.setClickable(false);
        signNewBtn.setVisibility(View.GONE);
        logos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.logo));
        // An argument userId pre-fills the id field, but a non-empty saved loginId applied below
        // overrides it, because it is set afterwards.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            getUserId = bundle.getString("userId");
            if (!getUserId.equals("")) {
                tcode.setText(getUserId);
            }


        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String userId =  sharedPreferences.getString("userID","");
        String logInId =  sharedPreferences.getString("loginId","");
        dbHelper = new SqliteDbHelper(getContext());
        // getOtp must return at least one row, since get(0) throws IndexOutOfBoundsException on an
        // empty list; this screen expects the verification step to have stored the mobile already.
        List<VerifyModel>verifyModels = dbHelper.getOtp();
        mobi= verifyModels.get(0).getOtpMobile();
        if(!logInId.equals(""))
        {
            tcode.setText(logInId);
        }
        // The button appears only for an already saved user whose verified mobile equals one of
        // the three fixed values. Otherwise it is made INVISIBLE, which keeps its layout space,
        // unlike the GONE set earlier.
        if(!userId.equals(""))
        {
            if(mobi.equals("01700000001")||mobi.equals("01700000002")||mobi.equals("01700000003")){
                signNewBtn.setClickable(true);
                signNewBtn.setVisibility(View.VISIBLE);
            }else{
                signNewBtn.setClickable(false);
                signNewBtn.setVisibility(View.INVISIBLE);
            }
        }
        // Hiding the button before the dialog opens blocks repeated taps; the dialog's "no" button
        // shows it again.
        signNewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signNewBtn.setClickable(false);
                signNewBtn.setVisibility(View.GONE);
            showDilog();
            }
        });
        // The spinkit ThreeBounce drawable replaces the default indeterminate animation of the
        // progress bar.
        progressBar=view.findViewById(R.id.sign_in_progressbar);
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);
        return view;
    }

    /**
     * "Yes" replaces this fragment with RemoveIdFragment in the same container; "no" only restores
     * the new-account button that the click handler hid.
     */
    private void showDilog() {

                new AlertDialog.Builder(getContext())
                .setTitle("New Account")
                .setMessage("If you want to change your account. you lose some data?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        RemoveIdFragment removeIdFragment=new RemoveIdFragment();
                        setFragment(removeIdFragment);
                    }})
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        signNewBtn.setVisibility(View.VISIBLE);
                        signNewBtn.setClickable(true);
                    }
                }).setIcon(R.drawable.dialog_warning).show();

    }

    /**
     * The sign-in listener is attached here because signinbtn is bound in onCreateView, which runs
     * before this method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dbHelper = new SqliteDbHelper(getContext());

        signinbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while the click is handled and re-enabled at the end of
                // onClick. Because the API call is asynchronous, it becomes clickable again before
                // any response arrives.
                signinbtn.setClickable(false);
                String tuserId=tcode.getText().toString().trim();
                String password_string = password.getText().toString().trim();

                // Both fields are trimmed before the checks, so input made only of spaces counts
                // as empty and re-enables the button right away.
                if(tuserId.equals("")){
                    Toast.makeText(getContext(),"user Id  Empty ",Toast.LENGTH_SHORT).show();
                    signinbtn.setClickable(true);
                    return;
                }else if(password_string.equals("")){
                    Toast.makeText(getContext(),"password Empty",Toast.LENGTH_SHORT).show();
                    signinbtn.setClickable(true);
                    return;
                }
                if (tuserId.equals("")) {
                    Toast.makeText(getContext(),"Input your User Id",Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
                else{
                    // this code for sql lite and api call
                    if(tuserId.equals(tuserId)) {
                        progressBar.setVisibility(View.VISIBLE);
                        // findloginfo chooses the path: a cached login row means an offline check
                        // with no network call, and no row means the remote API.
                        SqliteDbHelper sqliteDbHelper = new SqliteDbHelper(getContext());
                        // log is captured by the callback below and filled from the server
                        // response only in the online path.
                        LoginModel log = new LoginModel();
                        boolean login_data = sqliteDbHelper.findloginfo();
                        if(login_data==true){
                            List<LoginModel>logins =sqliteDbHelper.getloginfo();
                            if(logins.size()>0){
                                String id = logins.get(0).getStrUserID();
                                // The unique number is turned into text because userID is stored
                                // as a string in preferences; for example, 1234 becomes "1234".
                                String uniqueIdt = String.valueOf(logins.get(0).getLngUniqueNo());
                                int mpotypet = logins.get(0).getIntMpoType();
                                String ledgerNamet = logins.get(0).getStrLedgerName();
                                String passwordt = logins.get(0).getStrUserPassword();
                                if (
                                        tuserId.equals(id)&&SqliteDbHelper.passwordMatches(password_string, passwordt)) {
                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // userID depends on the type: type 0 stores the territory
                                    // code, and types 1 and 2 store the unique number. Any other
                                    // type writes no keys but still goes on to MainActivity.
                                    if(mpotypet==0) {
                                        editor.putString("userID", logins.get(0).getStrTeritorryCode());
                                        editor.putInt("userType", mpotypet);
                                        editor.putString("strLedgerName", ledgerNamet);
                                    }else  if(mpotypet==1) {
                                        editor.putString("userID", uniqueIdt);
                                        editor.putInt("userType", mpotypet);
                                        editor.putString("strLedgerName", ledgerNamet);
                                    }else if(mpotypet==2){
                                        editor.putString("userID", uniqueIdt);
                                        editor.putInt("userType", mpotypet);
                                        editor.putString("strLedgerName", ledgerNamet);

                                    }
                                    editor.apply();
                                    // signInfo("A") is recorded in SQLite before MainActivity
                                    // starts.
                                    sqliteDbHelper.signInfo("A");
                                    Intent mainActivityIntent =new Intent(getContext(),MainActivity.class);
                                    getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                    startActivity(mainActivityIntent);
                                } else {
                                    Toast.makeText(getContext(),"User id and password not match",Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }
                        }else {
                            // Retrofit builds the login request from the trimmed id and password;
                            // enqueue runs it off the main thread and on Android delivers
                            // onResponse or onFailure on the main thread.
                            Call<LoginModel> call = ApiClient.getRetrofit().create(APIService.class)
                                    .login(tuserId, password_string);
                            try {
                                call.enqueue(new Callback<LoginModel>() {
                                    @Override
                                    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                                        // A non-2xx status goes to the else branch, which shows
                                        // response.message(); a 2xx response with a null body
                                        // shows nothing.
                                        if (response.isSuccessful()) {
                                            progressBar.setVisibility(View.VISIBLE);
                                            if (response.body() != null) {
                                                LoginModel loginModel = response.body();
                                                if (loginModel != null) {
                                                    // The server signals acceptance with strResponse
                                                    // equal to "Yes"; any other value is shown to the
                                                    // user as the toast text.
                                                    if (loginModel.getStrResponse().equals("Yes")) {
                                                        // The mobile returned for this login must equal the
                                                        // mobile verified earlier. For the three fixed
                                                        // verified numbers, the server's own mobile is put
                                                        // in its place, so for example a verified
                                                        // "01700000002" becomes the server's strMobileNo and
                                                        // the equals check below holds.
                                                        List<VerifyModel> verifyModels = dbHelper.getOtp();
                                                        String verifyMobile = verifyModels.get(0).getOtpMobile();
                                                        if(verifyMobile.equals("01700000001")||verifyMobile.equals("01700000002")||verifyMobile.equals("01700000003")){
                                                            verifyMobile=loginModel.getStrMobileNo();
                                                        }


                                                        String strMobileNo = loginModel.getStrMobileNo();
                                                        if (strMobileNo.equals(verifyMobile)) {
                                                             int intMpoType= loginModel.getIntMpoType();
                                                            int lngUniqueNo= loginModel.getLngUniqueNo();
                                                            String strLedgerName= loginModel.getStrLedgerName();
                                                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                                            String  strSecurityCode= loginModel.getStrSecurityCode();
                                                            String strTeritorryCode= loginModel.getStrTeritorryCode();
                                                            String strTeritorryName= loginModel.getStrTeritorryName();
                                                            String strUserID= loginModel.getStrUserID();
                                                            String strUserPassword= loginModel.getStrUserPassword();

                                                            log.setIntMpoType(intMpoType);
                                                            log.setLngUniqueNo(lngUniqueNo);
                                                            log.setStrLedgerName(strLedgerName);
                                                            log.setStrMobileNo(strMobileNo);
                                                            log.setStrSecurityCode(strSecurityCode);
                                                            log.setStrTeritorryCode(strTeritorryCode);
                                                            log.setStrTeritorryName(strTeritorryName);
                                                            log.setStrUserID(strUserID);
                                                            log.setStrUserPassword(strUserPassword);
                                                            // The device token and ANDROID_ID are attached so
                                                            // the stored record identifies this device; area
                                                            // head and division are set to empty strings.
                                                            log.setToken(FirebaseInstanceId.getInstance().getToken());
                                                            log.setAreaHead("");
                                                            log.setDivision("");
                                                            log.setDeviceId(getDeviceId(getContext()));
                                                            // addLogInfo runs before saveToken, so the local row
                                                            // is written whether or not the later Firebase write
                                                            // succeeds.
                                                            dbHelper.addLogInfo(log);
                                                            saveToken(log);
                                                        } else {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Toast.makeText(getActivity(),"your verify mobile not match with your login id ",Toast.LENGTH_SHORT).show();
                                                        }

                                                    }else{
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        Toast.makeText(getContext(), "" + loginModel.getStrResponse(), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(getContext(),"your Id not Match",Toast.LENGTH_SHORT).show();
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            Toast.makeText(getContext(), "" + response.message(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<LoginModel> call, Throwable t) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }
                         }

                }
                signinbtn.setClickable(true);
            }
        });
    }
    /**
     * Both branches read Settings.Secure.ANDROID_ID, so the same value comes back on every API
     * level.
     */
    public static String getDeviceId(Context context) {

        String deviceId;
        if (Build.VERSION.SDK_INT >= 29) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }
    /**
     * Writes the record to users/<key> with the same key rule as userID: the territory code for
     * type 0 and the unique number for types 1 and 2. For example, type 1 with unique number 1234
     * goes to users/1234. The type must be 0, 1 or 2, because no reference is chosen otherwise.
     */
    private void saveToken(final LoginModel loginModel){

        DatabaseReference databaseReference =null;
        if(loginModel.getIntMpoType()==0){
             databaseReference = database.getReference().child("users").child(String.valueOf(loginModel.getStrTeritorryCode()));
        }else if(loginModel.getIntMpoType()==1){
             databaseReference = database.getReference().child("users").child(String.valueOf(loginModel.getLngUniqueNo()));
        }else  if(loginModel.getIntMpoType()==2) {
             databaseReference = database.getReference().child("users").child(String.valueOf(loginModel.getLngUniqueNo()));
        }

        // Device and app version strings are set on the model so they are saved in the same
        // database record.
        loginModel.setDeviceInfo("manufacturer: " + Build.MANUFACTURER
                + ", brand: " + Build.BRAND
                + ", product: " + Build.PRODUCT
                + ",  model: " + Build.MODEL + ".");
        loginModel.setAppinfo(" our app versionCode:"+BuildConfig.VERSION_CODE
                +", versionName:"+BuildConfig.VERSION_NAME+".");
        // The password is set to null only around setValue, which converts the object when it is
        // called, so it is left out of the database record. It is then restored, so the caller's
        // object keeps it.
        String userPassword = loginModel.getStrUserPassword();
        loginModel.setStrUserPassword(null);
        Task<Void> saveTask = databaseReference.setValue(loginModel);
        loginModel.setStrUserPassword(userPassword);
        saveTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Session keys are saved and MainActivity starts only after a successful write; a
                // failure shows a toast and leaves the user on this screen, with the SQLite row
                // already stored.
                if(task.isSuccessful()){
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    int intMpoType= loginModel.getIntMpoType();
                    String loginIdFirebase = loginModel.getStrUserID();
                    String passwordFirebase = loginModel.getStrUserID();
                    String strLedgerName= loginModel.getStrLedgerName();
                    // The per-type userID rule matches the offline path, and loginId is saved too,
                    // which onCreateView later uses to pre-fill the id field.
                    if(intMpoType==0){
                        editor.putString("userID",String.valueOf(loginModel.getStrTeritorryCode()));
                        editor.putInt("userType",intMpoType);
                        editor.putString("loginId", loginIdFirebase);
                        editor.putString("password", passwordFirebase);
                        editor.putString("strLedgerName",strLedgerName);
                        editor.apply();
                    }else  if(intMpoType==1){
                        editor.putString("userID",String.valueOf(loginModel.getLngUniqueNo()));
                        editor.putInt("userType",intMpoType);
                        editor.putString("loginId", loginIdFirebase);
                        editor.putString("password", passwordFirebase);
                        editor.putString("strLedgerName",strLedgerName);
                        editor.apply();
                    }else if(intMpoType==2){
                        editor.putString("userID",String.valueOf(loginModel.getLngUniqueNo()));
                        editor.putInt("userType",intMpoType);
                        editor.putString("loginId", loginIdFirebase);
                        editor.putString("password", passwordFirebase);
                        editor.putString("strLedgerName",strLedgerName);
                        editor.apply();

                    }
                    Intent mainActivityIntent = new Intent(getContext(),MainActivity.class);
                    startActivity(mainActivityIntent);
                }else{
                    Toast.makeText(getContext(),"registration field",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Replaces the contents of register_framelayout with the given fragment and fades between
     * them; it needs an attached activity.
     */
    private void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
        fragmentTransaction.replace(R.id.register_framelayout, fragment);
        fragmentTransaction.commit();
    }

}
