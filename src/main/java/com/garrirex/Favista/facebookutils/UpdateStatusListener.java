/*
 * Turns the outcome of a Facebook status dialog into short toasts for the user. A returned post id
 * is treated as success and a missing one as no post, while cancel and Facebook errors each get
 * their own message. All three messages are shown with the Context given to the constructor.
 */
package com.garrirex.Favista.facebookutils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.FacebookError;

public class UpdateStatusListener extends BaseDialogListener
{
    
    Context mContext = null;
    Activity mActivity = null;
    
    public UpdateStatusListener(Context context, Activity activity)
    {
        mContext = context;
        mActivity = activity;
    }
    
    @Override
    public void onComplete(Bundle values)
    {
        // getString returns null when the result bundle has no post_id key, and that case selects
        // the no-post toast.
        final String postId = values.getString("post_id");
        if (postId != null)
        {
            Toast toast = Toast.makeText(mContext, "Status updated successfully", Toast.LENGTH_SHORT);
            toast.show();
            
        }
        else
        {
            Toast toast = Toast.makeText(mContext, "No wall post made", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    
    @Override
    public void onFacebookError(FacebookError error)
    {
        Toast.makeText(mContext, "Facebook Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onCancel()
    {
        Toast toast = Toast.makeText(mContext, "Update status cancelled", Toast.LENGTH_SHORT);
        toast.show();
    }
    
    @Override
    public void onError(DialogError e)
    {
        
    }
}
