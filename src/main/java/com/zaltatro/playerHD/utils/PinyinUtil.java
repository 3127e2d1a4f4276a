/*
 * Turns text into keys for matching Chinese names: Han characters become toneless lowercase
 * pinyin, letters become phone-keypad digits, and a GBK byte test flags non-ASCII text. toPinyin
 * and toPinyinPair share one pinyin4j format and walk the lowercased, trimmed input char by char,
 * while toT9Keys maps any char array, such as the chars of a pinyin result. No state is kept
 * between calls.
 */
package com.zaltatro.playerHD.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.UnsupportedEncodingException;

public final class PinyinUtil {
	
	/**
	 * Null input throws before the try, at the lowercasing. Only chars in U+4E00..U+9FA5 are
	 * converted, each to the first reading pinyin4j lists, so a polyphone always gets one
	 * spelling, and other chars are kept lowercased. Any exception ends the loop and the text
	 * built so far is returned.
	 */
	public static String toPinyin(String input){
		String pinyins = "";
		HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
		outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V spells ü as v, so converted chars yield only ASCII letters.
		outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		pinyins=""; 
		char[] inputChars = input.toLowerCase().trim().toCharArray(); 
		try{
			for(int i=0;i<inputChars.length;i++){ 
				if(Character.toString(inputChars[i]).matches("[\\u4E00-\\u9FA5]+")){ 
				   String[] temp=PinyinHelper.toHanyuPinyinStringArray(inputChars[i], outputFormat); 
				   pinyins+=temp[0];//取拼音最前面一组
				}else{
				   pinyins+=Character.toString(inputChars[i]);
				} 
			} 
		}catch(BadHanyuPinyinOutputFormatCombination e){
			e.printStackTrace();
		}catch(Exception e){
			AppLog.error("pinYin error: "+e.getMessage()+" input : "+input);
		}
		return pinyins;
	}
	
	/**
	 * Uses the standard keypad layout, with pqrs on 7 and wxyz on 9; digits, uppercase letters and
	 * other chars are appended unchanged. Example: "zhong" gives 9, 4, 6, 6, 4, so "94664". Null
	 * or empty input gives "".
	 */
	public static String toT9Keys(char[] input){
		if(input == null || input.length == 0)
			return "";
		StringBuilder t9Keys = new StringBuilder("");
		for(char c : input){
			switch(c){
				case 'a':
				case 'b':
				case 'c':
					t9Keys.append('2');
					break;
				case 'd':
				case 'e':
				case 'f':
					t9Keys.append('3');
					break;
				case 'g':
				case 'h':
				case 'i':
					t9Keys.append('4');
					break;
				case 'j':
				case 'k':
				case 'l':
					t9Keys.append('5');
					break;
				case 'm':
				case 'n':
				case 'o':
					t9Keys.append('6');
					break;
				case 'p':
				case 'q':
				case 'r':
				case 's':
					t9Keys.append('7');
					break;
				case 't':
				case 'u':
				case 'v':
					t9Keys.append('8');
					break;
				case 'w':
				case 'x':
				case 'y':
				case 'z':
					t9Keys.append('9');
					break;
				default:
					if(c < '\0' && c > '\t')
						break;
					t9Keys.append(c);
					break;
			}
		}
		return t9Keys.toString();
	}
	
	/**
	 * GBK stores ASCII as single bytes below 0x80 and other characters as bytes led by one with
	 * the high bit set, so any negative byte means non-ASCII text, not only Chinese. Input must be
	 * non-null.
	 */
	public static boolean hasChineseChars(String input){
		try{
			byte[] bs = input.getBytes("GBK");
			for(int i=0;i<bs.length;i++){
				if(bs[i] < 0)
					return true;
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * @return ([0]-full pinyin,[1]-initials)
	 */
	public static String[] toPinyinPair(String input){
		// Han chars add their first reading to [0] and its first letter to [1], a-z and 0-9 add
		// themselves to both, and spaces, punctuation and other chars are dropped. Example, with
		// zhong as the first reading of 中: "中 A1!" lowercases to "中 a1!" and gives {"zhonga1",
		// "za1"}. After an exception the partial text is still returned.
		String[] result = {"",""};
		if(TextUtils.isEmpty(input))
			return result;
		HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
		outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		char[] inputChars = input.toLowerCase().trim().toCharArray(); 
		StringBuilder pinyins = new StringBuilder("");
		StringBuilder initials = new StringBuilder("");
		try{
			for(int i=0;i<inputChars.length;i++){
				if(Character.toString(inputChars[i]).matches("[\\u4E00-\\u9FA5]+")){ 
				   String[] temp=PinyinHelper.toHanyuPinyinStringArray(inputChars[i], outputFormat); 
				   pinyins.append(temp[0]);//取拼音最前面一组
				   initials.append(temp[0].charAt(0));
				}else
					if((inputChars[i] >= 'a' && inputChars[i] <= 'z')||
							(inputChars[i] >= 'A' && inputChars[i] <= 'Z')||
							(inputChars[i] >= '0' && inputChars[i] <= '9')){
					pinyins.append(Character.toString(inputChars[i]));
					initials.append(inputChars[i]);
				}
			} 
		}catch(BadHanyuPinyinOutputFormatCombination e){
			AppLog.error("pinYin error: "+e.getMessage()+" input : "+input);
		}catch(Exception e){
			AppLog.error("pinYin error: "+e.getMessage()+" input : "+input);
		}
		result[0] = pinyins.toString();
		result[1] = initials.toString();
		return result;
	}
}
