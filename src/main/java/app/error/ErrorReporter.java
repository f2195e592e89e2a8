/*
 * Error handler for the Android activity that reports each Throwable three ways, in this order. It
 * prints the stack trace, appends a timestamped report to a log file in external storage, then
 * shows a message dialog. The only state is the activity, which supplies the localized fallback
 * message and hosts the dialog.
 */
package app.error;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import attributes.AttributeMap;

import org.herac.tuxguitar.android.R;
import org.herac.tuxguitar.android.activity.TGActivity;
import org.herac.tuxguitar.android.view.dialog.message.MessageDialog;
import org.herac.tuxguitar.util.error.ErrorHandler;

public class ErrorReporter implements ErrorHandler {

	private static final String LOG_PATH;
	/**
	 * Line breaks inside the report are CRLF, while the separators writeLog adds come from
	 * BufferedWriter.newLine.
	 */
	private static final String NEWLINE = "\r\n";
	private static final String TAG = "Error";

	static {
		// Computed once at class load, so the log path does not follow later changes to the
		// storage location.
		LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tuxguitar.log";
	}

	private TGActivity activity;

	public ErrorReporter(TGActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleError(Throwable throwable) {
		throwable.printStackTrace();

		// The log is written before the dialog is shown, so the report is on disk even if showing
		// the dialog fails.
		this.writeLog(throwable);

		this.showDialog(throwable);
	}

	/**
	 * The report is the class name, a blank line, the message when it is non-null, then the full
	 * stack trace. The stack trace repeats the class name and message.
	 */
	public String buildReport(Throwable throwable) {
		StringBuffer sb = new StringBuffer();
		sb.append(throwable.getClass().getName());
		sb.append(NEWLINE);
		sb.append(NEWLINE);

		if (throwable.getMessage() != null) {
			sb.append(throwable.getMessage());
			sb.append(NEWLINE);
		}

		sb.append(this.getStackTraceText(throwable));

		return sb.toString();
	}

	public String getDisplayMessage(Throwable throwable) {
		String message = throwable.getMessage();
		// A null, empty or whitespace-only message, such as "  ", falls back to the
		// global_error_message string resource.
		if (message == null || message.trim().length() == 0) {
			message = this.activity.getString(R.string.global_error_message);
		}
		return message;
	}

	public String getStackTraceText(Throwable throwable) {
		StringWriter stackTrace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stackTrace));
		return stackTrace.toString();
	}

	public void writeLog(Throwable throwable) {
		File file = new File(LOG_PATH);
		if (!file.exists()) {
			try {
				// A failure here is only printed, and the FileWriter below then gets its own
				// attempt.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// Opened in append mode, so each error adds a date line and a report after the earlier
			// entries.
			BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
			writer.append((new Date()).toString());
			writer.newLine();
			writer.append(this.buildReport(throwable));
			writer.newLine();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void showDialog(Throwable throwable) {
		AttributeMap bundle = new AttributeMap();
		// The title is a fixed literal, while the message text comes from getDisplayMessage.
		bundle.setAttribute("title", "Error");
		bundle.setAttribute("message", this.getDisplayMessage(throwable));
        MessageDialog msgDialog = new MessageDialog();
        msgDialog.show(this.activity, bundle);
	}
}
