/*
 * Screen with a custom title bar reading "Message" that hosts MessageFragment in a frame layout.
 * Tapping the title-bar logo starts MainActivity. The fragment is put in place each time onCreate
 * runs.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.mesage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;

public class ViewMessageActivity extends AppCompatActivity {
    FrameLayout frameLayout;
    TextView titletv;
    ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_mesage);
        titletv = findViewById(R.id.title_tv);
        backIv = findViewById(R.id.actionbar_logo);

        titletv.setText("Message");
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without finishing this activity or setting intent flags, so
                // this screen stays on the back stack.
                Intent intent=new Intent(ViewMessageActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        setFragmnet(new MessageFragment());
    }

    private void setFragmnet(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The animations must be set before replace, since they apply only to operations added
        // after them in the transaction.
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // replace rather than add, so a fragment already in the container (for example one
        // restored after recreation) is swapped out instead of stacked under the new one.
        fragmentTransaction.replace(R.id.mesage_framelayout, fragment);
         // Committed without addToBackStack, so pressing back leaves the activity instead of
         // removing the fragment.
         fragmentTransaction.commit();
    }
}
