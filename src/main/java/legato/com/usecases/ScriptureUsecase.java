/*
 * Maps scripture PDFs and audio to fixed locations under the app's external files directory and
 * starts PDF downloads into those locations. PDFs live at ScripturesPdf/<pdfId>.pdf and audio at
 * Audios/<scriptureId> with no extension. The exists checks and the download target are built by
 * the same path helpers, so they always agree. None of these methods creates the folders.
 */
package legato.com.usecases;

import android.content.Context;

import java.io.File;

import legato.com.Bean.ScriptureDetail;
import legato.com.Interface.DownloadFinish;
import legato.com.Setting.DownloadUtil;

public class ScriptureUsecase {

	public static File getPdfFilePath(Context _Context, ScriptureDetail scripture){
		File folder = new File(_Context.getExternalFilesDir(null), "ScripturesPdf");
		return new File(folder,scripture.getPdfId() + ".pdf");
	}
	public static void downloadPdfFile(Context context, ScriptureDetail scripture, DownloadFinish callback){
		File pdfFile = getPdfFilePath(context,scripture);
		// The request and the saved file share the pdf id: id 42 is fetched from the service path
		// ending in 42 and written to ScripturesPdf/42.pdf.
		DownloadUtil.getInstance(context).downloadScripturePdf("https://api.example/app/image/get/" + scripture.getPdfId(), pdfFile.getPath(), callback);
	}
	public static boolean isPdfFileExits(Context _Context, ScriptureDetail scripture){
		return getPdfFilePath(_Context,scripture).exists();
	}
	public static File getScripturesAudioFolder(Context _Context){
		return new File(_Context.getExternalFilesDir(null), "Audios");
	}
	public static File getScripturesAudioFile(Context _Context,int scriptureId){
		File folder = getScripturesAudioFolder(_Context);
		// The id alone is the file name, so scripture 7 maps to Audios/7.
		return new File(folder, scriptureId + "");
	}
	public static String getScripturesAudioFilePath(Context _Context,int scriptureId){
		File file = getScripturesAudioFile(_Context, scriptureId);
		return file.getPath();
	}
	public static boolean isAudioFileExits(Context _Context,int scriptureId){
		File file = getScripturesAudioFile(_Context, scriptureId);
		return file.exists();
	}
}
