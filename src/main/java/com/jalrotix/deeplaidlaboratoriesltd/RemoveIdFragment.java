/*
 * Lets the user erase the account stored on the device, after the user confirms and the id and
 * password are checked against the login row cached in SQLite. The remove button opens a
 * confirmation dialog. On "yes", the typed id and password are compared with the first row from
 * getloginfo. On a match, the type-specific MPO delete, deleteAllTable and clearing of the default
 * SharedPreferences run, and then RegisterActivity starts and the host activity finishes. The
 * cancel button puts SigninFragment back into register_framelayout, so the host layout must
 * contain that container.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.List;

public class RemoveIdFragment extends Fragment {
    /**
     * Assigned only inside the dialog's positive handler and used there for the type-specific MPO
     * delete, next to the separate local sqliteDbHelper instance.
     */
    SqliteDbHelper dbHelper;
    Button removeBtn;
    Button cancelBtn;
    private EditText tcode;
    private EditText password;
    private ProgressBar progressBar;

    public RemoveIdFragment() {
        // Required empty public constructor
    }


    /**
     * Binds the views and wires both buttons; nothing is read from storage or checked until the
     * dialog's positive button is pressed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_remove_id, container, false);
        removeBtn = view.findViewById(R.id.remove_btn);
        cancelBtn = view.findViewById(R.id.cancel_btn);
        tcode = view.findViewById(R.id.sign_in_t_code);
        password=view.findViewById(R.id.log_in_password);
        progressBar=view.findViewById(R.id.sign_in_progressbar);
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDilog();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(new SigninFragment());

            }
        });
        return view;
    }
    /**
     * The negative button has a null listener, so "no" only dismisses the dialog and changes
     * nothing.
     */
    private void showDilog() {

        new AlertDialog.Builder(getContext())
                .setTitle("Remove Account")
                .setMessage("If you want to change your account. you lose some data?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                        // userType is the value SigninFragment stores at sign-in; 0 is returned
                        // when none is stored, and then neither deleteAllMpoS branch runs.
                        int userType = sharedPreferences.getInt("userType", 0);
                        String password_string = RemoveIdFragment.this.password.getText().toString().trim();
                        String tuserId = tcode.getText().toString().trim();
                        // These checks run after the user has already confirmed, and the dialog
                        // closes on the button press, so an empty field only shows a toast and the
                        // user must tap remove again.
                        if (tuserId.equals("")) {
                            Toast.makeText(getContext(), "user Id  Empty ", Toast.LENGTH_SHORT).show();
                            return;
                        }else if(password_string.equals("")){
                            Toast.makeText(getContext(), "password Empty", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (tuserId.equals("")) {
                        } else {
                            if (tuserId.equals(tuserId)) {
                                progressBar.setVisibility(View.VISIBLE);

                                dbHelper = new SqliteDbHelper(getContext());
                                SqliteDbHelper sqliteDbHelper = new SqliteDbHelper(getContext());
                                // Deletion needs a cached login row; if findloginfo is false or
                                // the list is empty, nothing is deleted and no message is shown.
                                boolean login_data = sqliteDbHelper.findloginfo();
                                if (login_data == true) {
                                    List<LoginModel> logins = sqliteDbHelper.getloginfo();
                                    if (logins.size() > 0) {
                                        String id = logins.get(0).getStrUserID();
                                        String passwordt = logins.get(0).getStrUserPassword();
                                        // Only the first stored row is compared: the trimmed id
                                        // must equal it exactly, and the password goes through
                                        // passwordMatches rather than a plain equals.
                                        if (
                                                tuserId.equals(id) && SqliteDbHelper.passwordMatches(password_string, passwordt)) {
                                            // Types 1 and 2 both clear the MPO data, while type 0
                                            // skips straight to the full table wipe.
                                            if(userType==1){
                                                dbHelper.deleteAllMpoS();
                                            }else if(userType==2){
                                                dbHelper.deleteAllMpoS();

                                            }
                                            // Tables and preferences are wiped before
                                            // RegisterActivity starts so it sees no saved user;
                                            // commit writes synchronously, so the cleared
                                            // preferences are on disk before finish().
                                            sqliteDbHelper.deleteAllTable();
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.clear();
                                            editor.commit();
                                            Intent registerIntent = new Intent(getContext(), RegisterActivity.class);
                                            startActivity(registerIntent);
                                            getActivity().finish();
                                        } else {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            Toast.makeText(getActivity(),"your user Id and Password not match",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.dialog_warning).show();

    }
    private void deleteAppData() {
        try {
            // clearing app data
            String packageName = getContext().getPackageName();
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("pm clear "+packageName);
            startActivity(new Intent(getActivity(),VerifyActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Swaps the given fragment into register_framelayout with fade animations; getActivity() must
     * be non-null, so call it only while the fragment is attached.
     */
    private void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(R.id.register_framelayout, fragment);
        fragmentTransaction.commit();
    }
}
