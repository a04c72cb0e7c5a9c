package com.velnevio.mydefaultpname.todos;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class TodoSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
	public TodoSearchActivity target;

	public TodoSearchActivity_ViewBinding(TodoSearchActivity target, View source) {
		super(target, source);
		this.target = target;
		target.addTodo = Utils.findRequiredViewAsType(source, R.id.add_todo_tv, "field 'addTodo'", TextView.class);
		target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
		target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
		Context context = source.getContext();
		Resources res = context.getResources();
		target.open = res.getString(R.string.open);
		target.closed = res.getString(R.string.closed);
		target.all = res.getString(R.string.all);
	}

	@Override
	public final void unbind() {
		TodoSearchActivity target = this.target;
		// Because target is nulled on the first unbind, a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.addTodo = null;
		target.filterFooter = null;
		target.filterRadioGroup = null;
		super.unbind();
	}
}
