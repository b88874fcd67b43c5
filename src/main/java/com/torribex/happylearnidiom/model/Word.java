/*
 * Holds a word's text and file name; setTheWord also stores the text length so getWordLength stays
 * in step, and getNameCharacters splits the text into characters.
 */
package com.torribex.happylearnidiom.model;

//文字实体类
public class Word {
	private String mTheWord;
	private String mWordFileName;
	private int mWordLength;

	public char[] getNameCharacters() {
		return mTheWord.toCharArray();
	}

	public String getTheWord() {
		return mTheWord;
	}

	public void setTheWord(String name) {
		mTheWord = name;
		mWordLength = name.length();
	}

	public String getWordFileName() {
		return mWordFileName;
	}

	public void setWordFileName(String wordFileName) {
		this.mWordFileName = wordFileName;
	}

	public int getWordLength() {
		return mWordLength;
	}
}
