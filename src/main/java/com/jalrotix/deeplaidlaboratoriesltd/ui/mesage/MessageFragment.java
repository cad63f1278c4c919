/*
 * Inflates the message screen, reads all messages from SQLite and shows them in a vertical list
 * through MessageAdapter. The read is repeated each time the view is created and runs in
 * onCreateView, on the main thread.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.mesage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.MessageModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.List;

public class MessageFragment extends Fragment {

    SqliteDbHelper dbHelper;
    RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mesage, container, false);

        recyclerView = view.findViewById(R.id.mesage_recycler_view);
        dbHelper = new SqliteDbHelper(getContext());
        // The adapter gets this same list, so its deletions remove entries from it as well.
        List<MessageModel> messageModelList = dbHelper.getMessage();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MessageAdapter adapter = new MessageAdapter(getContext(), messageModelList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }
}
