package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

public final class TodoDetailClickListener implements View.OnClickListener {
    public final ItemHolder holder;

    public TodoDetailClickListener(ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ItemHolder holder = this.holder;
        // Starts from the holder's activity, not the clicked view's context.
        Context activity = holder.activity;
        int stability = TodoDetailActivity.stability;
        Intent intent = new Intent(activity, TodoDetailActivity.class);
        intent.putExtra("todo", (String) null);
        activity.startActivity(intent);
    }
}
