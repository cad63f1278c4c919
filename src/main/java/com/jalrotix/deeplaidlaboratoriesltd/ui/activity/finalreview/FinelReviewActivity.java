/*
 * Shows the items picked for one doctor, which arrive through the launching Intent, in a
 * FinelReviewAdapter, and saves them as a draft through SqliteDbHelper. The activity serves as
 * both the adapter's ItemSubmit callback and its AddMoreItemFromGroup callback. Each row bind
 * calls setValues, which installs the submit listener over the adapter's live list, and
 * storValuesInItemList, which here only shows a toast. Saving writes the doctor, then one record
 * per remaining row, then opens MainActivity.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.activity.finalreview;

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

public class FinelReviewActivity extends AppCompatActivity implements ItemSubmit, AddMoreItemFromGroup {
    private RecyclerView finelReviewRecycleView;
    private TextView doctorNameTv;
    /**
     * onCreate replaces this empty list with the Intent extra, and that object is then shared with
     * the adapter.
     */
    ArrayList<TempItemModel> itemproductList = new ArrayList<>();

    String doctorName;
    SqliteDbHelper dbHelper;
    private TextView submitDraft,addmoreitemFromGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finel_review);
        doctorName = getIntent().getStringExtra("doctorName");
        finelReviewRecycleView=findViewById(R.id.finel_Review_Recycle_View);
        doctorNameTv=findViewById(R.id.doctor_name_tv);
        submitDraft=findViewById(R.id.item_submit_in_draft);
        addmoreitemFromGroup=findViewById(R.id.add_more_group_btn);
        dbHelper=new SqliteDbHelper(FinelReviewActivity.this);

        // An absent "itemproductList" extra gives null rather than an empty list.
        itemproductList = getIntent().getParcelableArrayListExtra("itemproductList");
        doctorNameTv.setText(doctorName);

        // If building the layout manager or the adapter fails, the message is printed and shown in
        // a toast, and the activity keeps running.
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            finelReviewRecycleView.setLayoutManager(layoutManager);

            // The activity is passed twice, once as ItemSubmit and once as AddMoreItemFromGroup.
            FinelReviewAdapter adapter=new FinelReviewAdapter(FinelReviewActivity.this,FinelReviewActivity.this,this,itemproductList,true);
            finelReviewRecycleView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }catch (Exception e) {
            System.out.println(e.getMessage());
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }



    }

    /**
     * This re-runs on every row bind, so the listener is replaced each time; if the list is empty
     * no bind happens and the submit view stays without a listener.
     */
    @Override
    public void setValues(final ArrayList<TempItemModel> al) {
        submitDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TempItemModel itemModel=new TempItemModel();
                int sizeAl=al.size();
                dbHelper.addDrafttDoctor(doctorName);
                // al is the adapter's own list, so rows deleted before the tap are skipped; 4 rows
                // with 1 deleted write 3 items after the single doctor record.
                for(int i=0;i< al.size();i++) {
                    itemModel.setItemName(al.get(i).getItemName());
                    itemModel.setGroupName(al.get(i).getGroupName());
                    itemModel.setDoctorName(doctorName);
                    itemModel.setItemQuentity(al.get(i).getItemQuentity());
                    itemModel.setItemPrice(al.get(i).getItemPrice());
                    dbHelper.addDraftItem(itemModel);
                }
                startActivity(new Intent(FinelReviewActivity.this,MainActivity.class));
            }
        });

    }

    @Override
    public void setFinalDraftValues(ArrayList<DraftItemInfoModel> al) {

    }

    @Override
    public void finalSubmitinServer(String doctorName) {

    }



    public void itemFinalSubmit(View view) {

    }

    /**
     * Called on each row bind, so this toast appears repeatedly while rows are being bound.
     */
    @Override
    public void storValuesInItemList(ArrayList<TempItemModel> itemproductList) {
        Toast.makeText(this, "need to go group fragment", Toast.LENGTH_SHORT).show();
    }
}
