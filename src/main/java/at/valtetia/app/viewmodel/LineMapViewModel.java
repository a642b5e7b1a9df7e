/*
 * Shows one of the bundled line plan images in an ImageView and lets the user pick another from a
 * list dialog. The dialog's entries come from the plans array and the images from plan_images at
 * the same position, so the two arrays must stay in the same order. The first plan is shown at
 * construction.
 */
package at.valtetia.app.viewmodel;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import at.nextstop.muenchen.R;
import at.valtetia.common.dialog.ListDialogBuilder;

public class LineMapViewModel {
    private final Context context;
    private final ImageView imageView;

    public LineMapViewModel(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        showPlan(0);
    }

    public void showPlanChooserDialog() {
        final ListDialogBuilder dialog = new ListDialogBuilder(context);
        dialog.setTitle(context.getString(R.string.menu_view));
        dialog.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, context.getResources().getStringArray(R.array.plans)));
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                showPlan(position);
            }
        });
        dialog.show();
    }

    private void showPlan(int index) {
        TypedArray images = context.getResources().obtainTypedArray(R.array.plan_images);
        // Falls back to the default 0 when the array holds no resource at that index.
        imageView.setImageResource(images.getResourceId(index, 0));
        images.recycle();
    }
}
