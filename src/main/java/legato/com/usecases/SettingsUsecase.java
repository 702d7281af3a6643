/*
 * Resolves app storage locations under the external files directory for Q&A audio, shared items,
 * cards, fonts, font demos and heart files. The Font, Heart and Demo getters create their folders
 * with mkdirs when they are missing, so files built on them have a parent folder. The QA, Share
 * and Card folders are only named, not created. File names come from ids, string resources or font
 * names.
 */
package legato.com.usecases;

import android.content.Context;

import java.io.File;

public class SettingsUsecase {
	
	public static File getQaAudioFolder(Context _Context){
		return new File(_Context.getExternalFilesDir(null), "QA");
	}
	public static File getShareFolder(Context _Context){
		return new File(_Context.getExternalFilesDir(null), "Share");
	}
	public static File getQaAudioFile(Context _Context,int audioId){
		File folder = getQaAudioFolder(_Context);
		// Audio id 12 maps to QA/12, with no extension.
		return new File(folder, audioId + "");
	}
	public static String getQaAudioFilePath(Context _Context,int audioId){
		File file = getQaAudioFile(_Context, audioId);
		return file.getPath();
	}
	public static File getCardFolder(Context _Context){
		return new File(_Context.getExternalFilesDir(null), "Card");
	}
	public static File getCardFile(Context _Context,String id){
		File folder = getCardFolder(_Context);
		// Concatenating with an empty string turns a null id into a file named "null".
		return new File(folder, id + "");
	}
	
	public static File getFontFolder(Context _Context){
		File folder = new File(_Context.getExternalFilesDir(null), "Font");
		if (!folder.exists()) {
			// The result of mkdirs is not checked, so the path is returned even if creation fails.
			folder.mkdirs();
		}
		return folder;
	}
	
	public static File getHeartFolder(Context context){
		File folder = new File(context.getExternalFilesDir(null), "Heart");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}
	
	public static File getHeartTempFile(Context context,int type){
		File folder = getHeartFolder(context);
		// type is a string resource id; its text plus "_temp" names a file beside the one
		// getHeartFile returns for the same id.
		return new File(folder, context.getResources().getString(type)+ "_temp");
	}
	
	public static File getHeartFile(Context context, int type){
		File folder = getHeartFolder(context);
		return new File(folder, context.getResources().getString(type));
	}
	
	public static File getDemoFolder(Context _Context){
		// Demo sits inside Font, so this call creates Font first when needed.
		File folder = getFontFolder(_Context);
		File demoFolder = new File(folder,"Demo");
		if (!demoFolder.exists()) {
			demoFolder.mkdirs();
		}
		return demoFolder;
	}
	
	public static File getFontFile(Context _Context,String name){
		File folder = getFontFolder(_Context);
		// A name of "Serif" maps to Font/Serif.ttf.
		return new File(folder,name + ".ttf");
	}
}
