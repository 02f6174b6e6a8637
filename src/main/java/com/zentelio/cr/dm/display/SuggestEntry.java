/*
 * Serializable holder for one suggestion shown as text, an image file and an optional audio file,
 * plus a flag recording whether its audio has been played. Each field has a getter and setter; the
 * flag uses one overloaded name for both.
 */
package com.zentelio.cr.dm.display;

import java.io.Serializable;

public class SuggestEntry implements Serializable {
  private String imageFile;
  private String text;
  private String audioFile;

  private boolean hasPlayedAudio;

  public SuggestEntry(String text, String imageFile, String audioFile) {
    this.text = text;
    this.imageFile = imageFile;
    this.audioFile = audioFile;
    System.out.println("text file: " + text);
    System.out.println("image file: " + imageFile);
    System.out.println("audio file: " + audioFile);

  }

  /**
   * Leaves the audio file null for entries without sound.
   */
  public SuggestEntry(String text, String imageFile) {
    this(text, imageFile, null);
  }

  public boolean hasPlayedAudio() {
    return hasPlayedAudio;
  }

  public void hasPlayedAudio(boolean play) {
    this.hasPlayedAudio = play;
  }

  public void setText(String value) {
    text = value;
  }

  public String getText() {
    return text;
  }

  public void setAudioFile(String value) {
    audioFile = value;
  }

  public String getAudioFile() {
    return audioFile;
  }

  public void setImageFile(String value) {
    imageFile = value;
  }

  public String getImageFile() {
    return imageFile;
  }
}
