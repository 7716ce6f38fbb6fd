/*
 * Shows a grid of eleven property and life topics built in code and routes each tap. The first
 * cell opens HouseInfo, and every other cell opens the text-to-speech screen with an id read from
 * a resource array. onCreate starts the analytics session, builds the Item_Details list with
 * GetSearchResults, gives it to ItemListBaseAdapter, and sets the click listener. onResume logs a
 * page view on that session. Grid positions follow the list order here, while ids come from
 * garrirex_infolistids offset by one, so adding or reordering topics means editing both the code
 * and the resource.
 */
package com.garrirex.Favista;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.elberel.favista.R;

import java.util.ArrayList;

/**
 * Grid of eleven topics. House opens HouseInfo, and every other topic opens GarrirexTTS.
 */
public class Garrirex_info extends Activity implements Constants
{
    
    GridView gridView;
    
    /**
     * GetSearchResults assigns a fresh object to each of these eleven fields on every call, and
     * the returned list holds the same objects.
     */
    Item_Details item_details;
    Item_Details item_details1;
    Item_Details item_details2;
    Item_Details item_details3;
    Item_Details item_details4;
    Item_Details item_details5;
    Item_Details item_details6;
    Item_Details item_details7;
    Item_Details item_details8;
    Item_Details item_details9;
    Item_Details item_details10;
    
    GoogleAnalyticsTracker tracker;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The session is opened before super.onCreate and before the layout is set. onResume
        // reports to it and checks tracker for null because it is only assigned here.
        tracker = GoogleAnalyticsTracker.getInstance();
        // start a session that dispatches every 20 seconds
        tracker.startNewSession("UA-00000000-0", 20, this);
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_list);
        
        ArrayList<Item_Details> image_details = GetSearchResults();
        
        // Prints each name and image number to standard output; all eleven entries get a name in
        // GetSearchResults, so getName() is not null here.
        for (int i = 0; i < image_details.size(); i++)
        {
            System.out.println("value of name " + image_details.get(i).getName().toString() + "image vale " + image_details.get(i).getImageNumber());
        }
        
        gridView = (GridView) findViewById(R.id.info_List);
        
        // Both arrays are read once and captured by the click listener. Only the ids are chosen
        // per tap; the names array is passed whole below.
        final String items[] = getResources().getStringArray(R.array.garrirex_infolist);
        final int itemsID[] = getResources().getIntArray(R.array.garrirex_infolistids);
        
        gridView.setAdapter(new ItemListBaseAdapter(getApplicationContext(), image_details));
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                
                // Position 0 is the House cell. It starts HouseInfo with no extras, so nothing
                // about the tap is passed along.
                if (position == 0)
                {
                    
                    Intent intent = new Intent(Garrirex_info.this, HouseInfo.class);
                    startActivity(intent);
                    
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(Garrirex_info.this, GarrirexTTS.class);
                    // Shifted by one because House is skipped: position 1 (Office) reads
                    // itemsID[0]. garrirex_infolistids needs at least ten entries, or tapping Career
                    // at position 10 throws.
                    intent.putExtra("vastuentity", itemsID[position - 1]);
                    // This puts the whole items array under vastuentityname, so the receiving
                    // screen gets a String[] extra instead of one name, unlike the remedy grid.
                    intent.putExtra("vastuentityname", items);
                    startActivity(intent);
                }
            }
        });
    }
    
    /**
     * Builds the eleven cells in display order. Each image number equals its list index, from 0 to
     * 10; for example, Health is at index 6 with image 6. House must stay first because the click
     * listener treats position 0 specially and shifts every later index down by one.
     */
    private ArrayList<Item_Details> GetSearchResults()
    {
        ArrayList<Item_Details> results = new ArrayList<Item_Details>();
        
        item_details = new Item_Details();
        item_details.setName("House");
        item_details.setImageNumber(0);
        results.add(item_details);
        
        item_details1 = new Item_Details();
        item_details1.setName("Office");
        item_details1.setImageNumber(1);
        results.add(item_details1);
        
        item_details2 = new Item_Details();
        item_details2.setName("Factory");
        item_details2.setImageNumber(2);
        results.add(item_details2);
        
        item_details3 = new Item_Details();
        item_details3.setName("Plots");
        item_details3.setImageNumber(3);
        results.add(item_details3);
        
        item_details4 = new Item_Details();
        item_details4.setName("Flats");
        item_details4.setImageNumber(4);
        results.add(item_details4);
        
        item_details5 = new Item_Details();
        item_details5.setName("Love");
        item_details5.setImageNumber(5);
        results.add(item_details5);
        
        item_details6 = new Item_Details();
        item_details6.setName("Health");
        item_details6.setImageNumber(6);
        results.add(item_details6);
        
        item_details7 = new Item_Details();
        item_details7.setName("Business");
        item_details7.setImageNumber(7);
        results.add(item_details7);
        
        item_details8 = new Item_Details();
        item_details8.setName("Finance");
        item_details8.setImageNumber(8);
        results.add(item_details8);
        
        item_details9 = new Item_Details();
        item_details9.setName("Pregnancy");
        item_details9.setImageNumber(9);
        results.add(item_details9);
        
        item_details10 = new Item_Details();
        item_details10.setName("Career");
        item_details10.setImageNumber(10);
        results.add(item_details10);
        
        return results;
        
    }
    
    @Override
    protected void onResume()
    { 
        // Runs after onCreate and on each return to the front, so every return logs a page view.
        // GeneralUtils chooses between the tablet path and the phone path.
        super.onResume();
        
        if (tracker != null)
        {
            if (GeneralUtils.getInstance().isTablet(Garrirex_info.this))
            {
                tracker.trackPageView("/Tab_Garrirex_information_screen");
            }
            else
            {
                tracker.trackPageView("/Garrirex_information_screen");
            }
        }
    }
}
