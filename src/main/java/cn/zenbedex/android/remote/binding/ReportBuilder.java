/*
 * Collects text lines in insertion order and joins them into a single report, with error entries
 * made of a decoded prefix plus the exception text. It also holds the Context and FragmentHost
 * that subclasses use when binding.
 */
package cn.zenbedex.android.remote.binding;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ReportBuilder implements FragmentHostBase{
	
	private List lines = new ArrayList();;
	public FragmentHost host;
	public Context context;

	static {
		decode("62534a48475e", 116);
	}

	public ReportBuilder(Context context, FragmentHost host){
		this.context = context;
		this.host = host;
	}

	// Decodes a hex string that is XOR-chained with the given key
	private static String decode(String encoded, int key){
		byte bytes[];
		try{
			// Each pair of hex digits becomes one byte, for example 'a','b' give 10<<4|11 = 171. A
			// trailing odd character is ignored, and input under two characters makes bytes[0]
			// fail, so the catch returns an empty string.
			int length = encoded.length() / 2;
			char chars[] = encoded.toCharArray();
			bytes = new byte[length];
			for (int k = 0; k < length; k++){
				bytes[k] = (byte) ("0123456789abcdef".indexOf(chars[(k << 1)]) << 4 | "0123456789abcdef"
						.indexOf(chars[((k << 1) + 1)]));
			}
			int seed = 57;
			int current = bytes[0];
			int previous = current ^ 0x35;
			bytes[0] = ((byte) previous);
			int keyValue = key;

			int mixed = seed ^ keyValue;
			byte keyByte = (byte) mixed;
			// Each later byte is XORed with the previous decoded byte and with the low byte of 57
			// XOR key, so each output byte depends on all earlier ones.
			for (int index = 1; index < length; index++){
				current = bytes[index];
				int chained = previous ^ current;
				int result = chained ^ keyByte;
				previous = (byte) result;

				bytes[index] = ((byte) previous);
			}
			return new String(bytes, "UTF-8");
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public final String getReport(){
		StringBuilder builder = new StringBuilder();
		Iterator iterator = this.lines.iterator();
		while (iterator.hasNext()){
			// Every line, including the last, is followed by a newline.
			builder.append((String) iterator.next());
			builder.append('\n');
		}
		String report = builder.toString();
		// With no lines the joined text is empty and null is returned instead.
		if (TextUtils.isEmpty(report)){
			report = null;
		}
		return report;
	}

	@Override
	public String getTag(){
		return null;
	}

	public final void addError(Exception exception){
		this.lines.add(decode("706345584b5a43585f0a44", 103) + exception);
	}

	public final void addLine(String str){
		this.lines.add(str);
	}
}
