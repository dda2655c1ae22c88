package com.dratetro.avidcentral.inews.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.location.INewsLocation;
import com.dratetro.avidcentral.inews.domain.location.INewsLocationProperties;
import com.dratetro.avidcentral.inews.story.Meta;
import com.dratetro.avidcentral.inews.story.Story;

/**
 * Utils that used identify some iNews object representation in UI.
 * 
 * 
 */
public class IconUtils {
	//============================================================================================================
	// Fields
	//============================================================================================================

	//Icons names for folder location
	public final String FOLDER_STR = "folder";
	
	//Icons names for queue location
	public final String QUEUE_STR = "queue";
	public final String SEARCH_STR = "search";
	public final String LOCKED_STR = "locked";
	
	
	//keywords in icon names that represent story fields <- types of story
	public final String NORMAL_STORY = "normal";
	public final String BREAK_STORY = "break";
	public final String FLOAT_STORY = "float";
	public final String PAGE_NUMBER = "page_number";
	public final String CHECK_MARK = "check_mark";
	public final String EMPTY = "empty";
	public final String SEPARATOR = "_";
	
	public final String DEFAULT_LOCATION_ICON = FOLDER_STR;
	public final String DEFAULT_STORY_ICON = NORMAL_STORY + SEPARATOR + EMPTY;
	
	public final String INVERTED = "_invert";
	
	public final String UNKNOWN_STR = "unknown";
	
	//============================================================================================================
	// GetDrawable methods
	//============================================================================================================
	
	/**
	 * Returns the resource ID of the drawable with the given name.
	 * 
	 * You define icon name just as name of file (relatively to drawables)
	 * without extension
	 * 
	 * @param iconName name of icon to look up (without extension)
	 * @param context
	 * @return resource ID of the drawable, or 0 if there is none
	 */
	public int getIcon(String iconName, Context context) {
        // getIdentifier returns 0 when the app package has no drawable of that name, so callers
        // get 0 rather than an exception.
        return context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
    }
	
	public Drawable getDrawable(String iconName, Context context) {
		// Only null and "" are rejected here; any other unknown name reaches getDrawable with id
		// 0, which Resources rejects with a NotFoundException.
		if ((iconName == null) || iconName.isEmpty())
			throw new RuntimeException("Icon name is empty");
		
		return context.getResources().getDrawable(getIcon(iconName, context));
	}
	
	/**
	 * Small hack, that get drawable from resource ID, please use it only 
	 * in case when you can't know it any other way, like getDrawable(quitIconRegular, ActionBarActivity.this);
	 * 
	 * @param resourceId resource ID
	 * @param context
	 * @return Drawable from resourceID
	 */
	public Drawable getDrawable(int resourceId, Context context) {
		Drawable originDrawable; 
		// The overload taking a theme, here null, exists only from Lollipop; older versions have
		// only the one-argument form.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			originDrawable = context.getResources().getDrawable(resourceId, null);
		} else {
			originDrawable = context.getResources().getDrawable(resourceId);
		}
		return originDrawable;
	}
	
	//============================================================================================================
	// Story icons
	//============================================================================================================
	
	/**
	 * Generates name of icon for passed {@link Story}, according to its name pattern
	 * and fields.
	 * 
	 * @param story {@link Story}, for which name will be generated
	 * @return generated name of icon. For Story without meta or fields generates default NORMAL empty icon.
	 */
	public String getStoryIconName(Story story) {

		// story must not be null; it is dereferenced before any check.
		Meta meta = story.getMeta();
		
		if (meta == null)
			return DEFAULT_STORY_ICON;
		
		if(story.getFields() == null)
			return DEFAULT_STORY_ICON;
		
		boolean hasPageNumber = story.hasPageNumber();
    	boolean isVisited = story.isApproved();
    	
    	StringBuilder iconNameBuilder = new StringBuilder();
    	
    	// Normal excludes float and break; otherwise both can apply and are joined with no
    	// separator, as in "floatbreak".
    	if (meta.isNormal())
    		iconNameBuilder.append(NORMAL_STORY);
    	else {
    		if (meta.isFloat())
    			iconNameBuilder.append(FLOAT_STORY);
    		if (meta.isBreak())
    			iconNameBuilder.append(BREAK_STORY);
    	}
    	
    	// Example: an approved float story with a page number gives
    	// "float_page_number_check_mark"; a normal one with neither gives "normal_empty", the same
    	// as DEFAULT_STORY_ICON.
    	if (!hasPageNumber && !isVisited)
    		prependIconNameString(iconNameBuilder, EMPTY);
    	else{
        	if (hasPageNumber)
        		prependIconNameString(iconNameBuilder, PAGE_NUMBER);
        	if (isVisited)
        		prependIconNameString(iconNameBuilder, CHECK_MARK);        	
    	}

    	String iconId = iconNameBuilder.toString();
		return iconId;
	}
	
	/**
	 * Appends icon name part to icon name string, 
	 * separated by SEPARATOR
	 * 
	 * @param iconNameBuilder {@link StringBuilder} which currently contains iconName string
	 * @param string that will be added to iconName
	 */
	private void prependIconNameString(StringBuilder iconNameBuilder, String string) {
		iconNameBuilder.append(SEPARATOR);
		iconNameBuilder.append(string);
	}
	
	//============================================================================================================
	// Location icons
	//============================================================================================================
	
	/**
	 * Generates name of icon for passed {@link INewsLocation}, using its domain type 
	 * and properties.
	 * 
	 * @param location {@link INewsLocation}, for which name will be generated
	 * @return generated name of icon. For location == null generates default FOLDER icon,
	 * for an unknown domain type generates UNKNOWN icon.
	 */
	public String getLocationIconName(INewsLocation location) {
		
		if (location == null)
			return FOLDER_STR;
		
			
		//Generating string of icon's properties according to their naming system
		INewsDomainTypes type = INewsDomainTypes.resolve(location.getIntentPayload().getDomainType());
		
		if (type == null)
			return UNKNOWN_STR;
		
		StringBuilder iconNameBuilder = new StringBuilder();
		
		//Getting icon name according to domain type

		switch (type) {
			case FOLDER:
				iconNameBuilder.append(FOLDER_STR);
				break;
			case QUEUE:
				iconNameBuilder.append(QUEUE_STR);
				INewsLocationProperties properties = location.getProperties();
				if (properties == null)
					break;
				
				// A locked queue gives "queue_locked"; null properties leave plain "queue".
				if(properties.isLocked()) {
					prependIconNameString(iconNameBuilder, LOCKED_STR);
				}
				break;
			case SEARCH_QUEUE:
				// Gives "queue_search", then falls through into the empty default.
				iconNameBuilder.append(QUEUE_STR);
				prependIconNameString(iconNameBuilder, SEARCH_STR);
	        // Any other resolved type leaves the builder empty, so "" is returned.
	        default:
		}
		
		String iconId = iconNameBuilder.toString();
		
		return iconId;
	}
}
