/*
 * Shows one doctor's draft items, which arrive through the launching Intent, lets the user remove
 * rows, and saves the rows that remain through SqliteDbHelper when the submit view is tapped.
 * onCreate hands the list to a CheckingAdapter and passes this activity as the adapter's
 * ItemSubmit callback. Each row bind calls setFinalDraftValues with the adapter's own list, which
 * installs the submit listener. Tapping submit writes the doctor, then one record per row, and
 * opens MainActivity.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.activity.checking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.TempItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.ItemSubmit;

import java.util.ArrayList;
import java.util.List;

public class CheckItemActivity extends AppCompatActivity implements ItemSubmit {
    private RecyclerView finalCheckReviewRecycleView;
    private TextView checkdoctorNameTv;
    /**
     * onCreate replaces this with the list from the Intent extra, and that same object is shared
     * with the adapter, so removals made there are seen here.
     */
    List<DraftItemInfoModel> draftItemModelList;

    private String doctorName;
    private TextView submitDraft;
    SqliteDbHelper dbHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_item);
        draftItemModelList = new ArrayList<>();
        finalCheckReviewRecycleView=findViewById(R.id.finel_Check_Recycle_View);
        checkdoctorNameTv=findViewById(R.id.checking_doctor_name_tv);
        submitDraft=findViewById(R.id.final_item_submit_in_draft);
        dbHelper=new SqliteDbHelper(CheckItemActivity.this);

        // The extra key must match the one the launching code used; an absent key yields null
        // rather than an empty list.
        draftItemModelList=getIntent().getParcelableArrayListExtra("draftItemModelList");
        doctorName =getIntent().getStringExtra("doctorName");

        checkdoctorNameTv.setText(doctorName);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        finalCheckReviewRecycleView.setLayoutManager(layoutManager);
        CheckingAdapter adapter=new CheckingAdapter(CheckItemActivity.this,CheckItemActivity.this,draftItemModelList,false);
        finalCheckReviewRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setValues(ArrayList<TempItemModel> al) {

    }

    /**
     * The adapter calls this on every row bind, so the listener is set again each time; with an
     * empty list no row binds and the submit view gets no listener.
     */
    @Override
    public void setFinalDraftValues(ArrayList<DraftItemInfoModel> al) {
        submitDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TempItemModel itemModel=new TempItemModel();
                int sizeAl=al.size();
                // The doctor is written once before its items, even when every row has since been
                // removed.
                dbHelper.addDrafttDoctor(doctorName);
                // al is the adapter's live list, so rows removed after the listener was set are
                // not saved; for 3 rows with one deleted, 2 items are written.
                for(int i=0;i< al.size();i++) {
                    itemModel.setItemName(al.get(i).getItemName());
                    itemModel.setGroupName(al.get(i).getGroupName());
                    itemModel.setDoctorName(doctorName);
                    itemModel.setItemQuentity(al.get(i).getItemQuentity());
                    itemModel.setItemPrice(al.get(i).getItemPrice());
                    dbHelper.addDraftItem(itemModel);
                }

                Toast.makeText(CheckItemActivity.this,"list is " + sizeAl + "data save" + itemModel, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(CheckItemActivity.this,MainActivity.class));
            }
        });
    }

    @Override
    public void finalSubmitinServer(String doctorName) {

    }
}
