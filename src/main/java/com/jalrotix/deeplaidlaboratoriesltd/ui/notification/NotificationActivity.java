/*
 * Reads the notifications once from the local database into a list that the activity and its inner
 * adapter share. The adapter binds each entry's title and details into a row. Its delete control
 * asks for confirmation first. On "yes" it deletes the database row by order id, removes the same
 * entry from the list and redraws. Doing both steps in one handler keeps the screen and the table
 * in step.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.notification;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.FirebaseNotification;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.List;

/**
 * The order notifications kept in ORDER_NOTIFICATION. MainActivity has already removed the
 * Firebase copies when it opens this screen, so the list is read from the local database.
 */
public class NotificationActivity extends AppCompatActivity {

    /**
     * The inner adapter reads both fields directly. This works because it is a non-static inner
     * class.
     */
    SqliteDbHelper dbHelper;
    List<FirebaseNotification> notificationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dbHelper = new SqliteDbHelper(this);
        // Read only once here. Entries stored while the screen is open show only after it is
        // opened again.
        notificationList = dbHelper.getOrderNotification();
        RecyclerView recyclerView = findViewById(R.id.notification_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set only after notificationList is assigned, because getItemCount and
        // onBindViewHolder read the list.
        recyclerView.setAdapter(new NotificationAdapter());
    }

    class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_mesage_item_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // The entry itself is captured, not the position. After earlier deletions the bound
            // position can be stale, but the click still acts on the row's own entry.
            final FirebaseNotification notification = notificationList.get(position);
            holder.title.setText(notification.getTitle());
            holder.details.setText(notification.getNotifydetails());
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(NotificationActivity.this)
                            .setTitle("Delete entry")
                            .setMessage("Are you sure you want to delete this notification?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The database row is removed by the entry's order id. The
                                    // in-memory list is then updated separately on the next line.
                                    dbHelper.deleteNotification(notification.getOrderId());
                                    // Removes by object, not by index, so it does not depend on
                                    // the position this row was bound at.
                                    notificationList.remove(notification);
                                    // Rebinds every row, so the remaining rows take the freed
                                    // positions.
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(R.drawable.dialog_warning)
                            .show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count always follows the live list, so it drops by one after each confirmed
            // delete.
            return notificationList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView title, details, delete;

            /**
             * The three views are looked up once per row view and reused on every rebind.
             */
            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title_tv);
                details = itemView.findViewById(R.id.sms_description_tv);
                delete = itemView.findViewById(R.id.mesage_delete_tv);
            }
        }
    }
}
