/*
 * Receives the stages and progress of long work such as level generation.
 */
package util;

public interface ProgressListener {
	void setTitle(String title);

	void setText(String text);

	void setProgress(int percent);
}
