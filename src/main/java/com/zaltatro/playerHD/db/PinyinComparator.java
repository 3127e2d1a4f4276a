package com.zaltatro.playerHD.db;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.PinyinUtil;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 按拼音名称升序排列歌曲，缺少拼音名称时根据文件名生成并保存
 *
 */
final class PinyinComparator implements Comparator 
{
	private final Context context;
	
	PinyinComparator(Context context)
	{
		this.context = context;
	}

	/**
	 * A song with an empty pinyin name gets one built from its file name. The name is set on the
	 * song and saved through KGDBOperation during the comparison itself.
	 */
	@Override
	public final int compare(Object lhs, Object rhs) {
		KGSong o1 = (KGSong)lhs;
		KGSong o2 = (KGSong)rhs;
		String pinyin1 = o1.getPinyinName();
		String pinyin2 = o2.getPinyinName();

		if(TextUtils.isEmpty(pinyin1)){
			String fileName = o1.getFileName();
			if(TextUtils.isEmpty(fileName)){
				pinyin1 = "";
			}else{
				pinyin1 = PinyinUtil.toPinyin(fileName);
			}
			o1.setPinyinName(pinyin1);
			
			ArrayList<KGSong> updateSongs = new ArrayList<KGSong>(0);
			updateSongs.add(o1);
			KGDBOperation.updatePinyinNames(context, updateSongs);
		}
		
		if(TextUtils.isEmpty(pinyin2)){
			String fileName = o2.getFileName();
			if(TextUtils.isEmpty(fileName)){
				pinyin2 = "";
			}else{
				pinyin2 = PinyinUtil.toPinyin(fileName);
			}
			o2.setPinyinName(pinyin2);
			
			ArrayList<KGSong> updateSongs = new ArrayList<KGSong>(0);
			updateSongs.add(o2);
			KGDBOperation.updatePinyinNames(context, updateSongs);
		}
		
		// A name that is still empty sorts before a non-empty one, as names that start with no
		// letter do; two empty names are equal.
		if(TextUtils.isEmpty(pinyin1) || TextUtils.isEmpty(pinyin2)){
			return TextUtils.isEmpty(pinyin1) ? (TextUtils.isEmpty(pinyin2) ? 0 : -1) : 1;
		}
		
		// The second name is checked first. When both names start with something other than a
		// lowercase a to z, they are compared with String.compareTo.
		String singleCharactor = pinyin2.substring(0, 1);
		if(!TextUtils.isEmpty(singleCharactor) && !singleCharactor.matches("[a-z]")){
			return pinyin1.substring(0, 1).matches("[a-z]") ? 1 : pinyin1.compareTo(pinyin2);
		}
	
		singleCharactor = pinyin1.substring(0, 1);
		if(!TextUtils.isEmpty(singleCharactor) && !singleCharactor.matches("[a-z]")){
			return -1;
		}
	
		// String.compareTo is case-sensitive and compares UTF-16 code units.
		return pinyin1.compareTo(pinyin2);
	}

}
