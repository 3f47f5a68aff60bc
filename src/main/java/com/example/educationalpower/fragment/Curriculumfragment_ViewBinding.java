/*
 * Binds the views of a Curriculumfragment layout to that fragment's fields and clears them again.
 * The constructor looks up each id in source and assigns the view to the matching field. unbind
 * nulls those fields and drops the target, so it can succeed only once per binding.
 */
package com.example.educationalpower.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.educationalpower.R;

public class Curriculumfragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private Curriculumfragment target;

  public Curriculumfragment_ViewBinding(Curriculumfragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.classDes = Utils.findRequiredViewAsType(source, R.id.class_des, "field 'classDes'", LinearLayout.class);
    target.recyItem = Utils.findRequiredViewAsType(source, R.id.recy_item, "field 'recyItem'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.type1 = Utils.findRequiredViewAsType(source, R.id.type1, "field 'type1'", TextView.class);
    target.type2 = Utils.findRequiredViewAsType(source, R.id.type2, "field 'type2'", TextView.class);
    target.type3 = Utils.findRequiredViewAsType(source, R.id.type3, "field 'type3'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.allclass = Utils.findRequiredViewAsType(source, R.id.allclass, "field 'allclass'", TextView.class);
    target.webLin = Utils.findRequiredViewAsType(source, R.id.web_lin, "field 'webLin'", LinearLayout.class);
    target.xiangqing = Utils.findRequiredViewAsType(source, R.id.xiangqing, "field 'xiangqing'", LinearLayout.class);
    target.classSize = Utils.findRequiredViewAsType(source, R.id.class_size, "field 'classSize'", TextView.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", TextView.class);
  }

  @Override
  public void unbind() {
    Curriculumfragment target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.recyList = null;
    target.classDes = null;
    target.recyItem = null;
    target.name = null;
    target.type1 = null;
    target.type2 = null;
    target.type3 = null;
    target.msg = null;
    target.allclass = null;
    target.webLin = null;
    target.xiangqing = null;
    target.classSize = null;
    target.order = null;
  }
}
