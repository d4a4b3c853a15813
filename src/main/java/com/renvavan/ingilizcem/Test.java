/*
 * Reads a lesson or quiz text from the assets, splits it at '&' into records and turns each record
 * into a Question whose record type comes from markers in the text. A "...." blank, a {…} answer,
 * '%' separators and the "A-"/"B-" choice labels together pick one of seven kinds. The question
 * list, data file name and context are static, so every instance shares them. A Test(Context) must
 * be built before Load, because the asset readers use the static context and Load's private
 * constructor does not set it. Save writes the questions' heads back to the SD card joined by '&'.
 */
package com.renvavan.ingilizcem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class Test 
{
	/**
	 * Shared by every instance; each parse clears it and fills it again.
	 */
	static ArrayList<Question> questions= new ArrayList<Question>();
	private static String CurrentDatafileName="default.txt";
	/**
	 * '&' escaped for String.split, which takes a regular expression.
	 */
	private static final String qs   = "\\&";
	
	static Context context;
	public Test(Context c)
	{
		this.context=c;
	}
	
	
	public String GetCurrentDatafileName ()
	{
		return CurrentDatafileName;
	}
	
	public void SetCurrentDatafileName (String filename)
	{
		this.CurrentDatafileName=filename;
	}
	
	
	
	public int getCount() {
		return questions.size();
	}
	

	/**
	 * Parsing replaces the shared question list, so earlier Question objects from getQuestion stay
	 * valid but leave the list.
	 */
	public static Test Load(String filename, int source/* 1: konular, 2: quizler */)
	{	
		
		
		// A read error is printed and yields the text read so far. An empty text still splits into
		// one empty record, which becomes an empty plain-text question.
		String msg=getTextFileFromAsset(filename,source);
		Test	test  = new Test(msg);
		CurrentDatafileName=filename;
		return test	;
	}//load
	
	/**
	 * Opens myimages/<folder>/<name>. A missing file gives null, and so does a stream
	 * BitmapFactory cannot decode.
	 */
	public static Bitmap getBitmapFromAssets(String imageFolder, String imageName) {
	    Bitmap bmp = null;
	    try {
	       
	        InputStream is = context.getAssets().open("myimages/"+imageFolder+"/"+imageName);
	        bmp = BitmapFactory.decodeStream(is);
	        is.close();
	    } catch (IOException e) {
	    }   
	    return bmp;
	}
	
	public static String getTextFileFromAsset(String filename,int source)
	{
		StringBuilder buf=new StringBuilder();
		
		try 
		{
			InputStream inputStream;
			if(source==1)
			{
				inputStream = context.getAssets().open("konular/"+filename);
			}else
			if (source==2)
			{
				inputStream = context.getAssets().open("quizler/"+filename);
			}else
				inputStream = null;
			
			BufferedReader in=new BufferedReader(new
				InputStreamReader(inputStream));
			
			String str;
			
			// readLine drops line breaks, so each line gets "\n" back. Records therefore keep
			// their inner newlines, which tryToConvertToHtml later turns into <br/>.
			while ((str=in.readLine()) != null) {buf.append(str);buf.append("\n");}
			
			in.close();
		} catch (IOException e) { e.printStackTrace(); }
		
		return buf.toString();
	}
	
	public static Question getQuestion(int index) {
		// The index must be within the list, otherwise ArrayList throws.
		return questions.get(index);	}
	
	public static void setQuestion(int index, Question q)
	{
		questions.set(index, q);
	}
	
	
	/**
	 * Copies only the answered flag, correct answer and selected answer into the question already
	 * in the list; the other fields stay as parsed.
	 */
	public static void updateRecord (int wordno, Question q ) 
    {
			
    	questions.get(wordno).setAnswered(q.getAnswered());
    	questions.get(wordno).setCorrectanswer(q.getCorrectanswer());
    	questions.get(wordno).setSelectedanswer(q.getSelectedanswer());
		
    }
	
	
	/**
	 * Only the heads are written, so answers, choices and explanations are not kept by Save.
	 */
	private String toTxtString()
	{
		StringBuilder b = new StringBuilder();
		for (int i=0;i<questions.size();i++)
		{
			b.append(questions.get(i).getHead().toString());
			b.append("&");
		}
		// Drops the separator after the last head, e.g. heads "a" and "b" give "a&b". No heads give
		// an empty text.
		if (b.length() > 0)
			b.deleteCharAt(b.length()-1);
		
		return b.toString();
	}
	
	
	public void Save()
	{
		utils.SaveTextToSdCard("/keremaksoy/data/", this.CurrentDatafileName,  this.toTxtString());
	}
	
	/**
	 * Removes the question and saves right away, so the file on the SD card no longer has it.
	 */
	public void deleteQuestion(int index)
	{
		questions.remove(index);
		this.Save();
	}
	
	

	//---------------------------------------------
	private  Test(String msg)
	{
		questions.clear();
		String[] strings = msg.split(qs);
		String t="";
		for (int i=0 ; i < strings.length; i++)
		{
			t= strings[i];
			Question q = new Question();
			
			
			// Each branch tests all four markers, so at most one matches. A record with "...." but
			// neither braces nor '%', or with "...." plus both, matches none. It is still added
			// with only the answered flag and empty selection set.
			if ( (!t.contains("....")) && (! isMessageAQuiz(t)) && (!existAnswer(t)) && (!isFancyText(t))     )
			{
				//PLAIN TEXT TO LEARN
				q.setHead(t.trim());
				q.setImageName(q.getHead().toLowerCase(Locale.US).trim());
				q.setRecordType("plaintext");
			}else
			if ( (t.contains("....")) && (! isMessageAQuiz(t)) && (existAnswer(t)) && (!isFancyText(t))     )
			{
				//BLANKTEST
				q.setCorrectanswer(extractExplanation(t));
				q.setCorrectanswer(q.getCorrectanswer().trim());
				q.setImageName(q.getCorrectanswer().toLowerCase(Locale.US).trim());
				q.setSoundName(q.getCorrectanswer().toLowerCase());
				t=removeAnswer(t.trim());
				q.setHead(t);
				q.setRecordType("blankfillingtest");
			}else
			if ( (!t.contains("....")) && (! isMessageAQuiz(t)) && (existAnswer(t)) && (!isFancyText(t))     )
			{
				//PLAIN TEXT TO LEARN WITH PICTURE
				q.setCorrectanswer(extractExplanation(t));
				q.setCorrectanswer(q.getCorrectanswer().trim());
				q.setImageName(q.getCorrectanswer().toLowerCase(Locale.US).trim());
				q.setSoundName(q.getCorrectanswer().toLowerCase());
				t=removeAnswer(t.trim());
				q.setHead(t);
				q.setRecordType("plaintextwithpicture");
			}else
			if ( (t.contains("....")) && (! isMessageAQuiz(t)) && (isFancyText(t)) && (!existAnswer(t))     )
							{
								//FANCY TEST
								String[] elements=t.split("\\%");
								q.setHead(elements[0].trim());
								q.setCorrectanswer(q.getHead().trim());
								q.setImageName(q.getHead().toLowerCase(Locale.US).trim());
								q.setSoundName(q.getCorrectanswer().toLowerCase());
								q.setExplanation(elements[1].trim());
								if (elements.length > 2)
								q.setExample(elements[2].trim());
								q.setRecordType("fancytest");
							}else
			if (  (! isMessageAQuiz(t)) && (! t.contains("....")) && (isFancyText(t))  && (! existAnswer(t))   )
			{
				  //FANCY TEXT TO LEARN
					String[] elements=t.split("\\%");
					q.setHead(elements[0].trim());
					q.setExplanation(elements[1].trim());
					q.setImageName(q.getHead().toLowerCase(Locale.US).trim());
					q.setSoundName(q.getHead().toLowerCase());
					if (elements.length > 2)
					q.setExample(elements[2].trim());
					q.setRecordType("fancytext");	
			}else
			if (  (! isMessageAQuiz(t)) && (! t.contains("....")) && (isFancyText(t))  && (  existAnswer(t))   )
			{
				  //FANCY TEXT TO LEARN WITH PICTURE
					q.setCorrectanswer(extractExplanation(t));
					q.setCorrectanswer(q.getCorrectanswer().trim());
					// The brace part is removed before splitting at '%', so the answer never ends
					// up in the head, explanation or example.
					t= removeAnswer(t);
					String[] elements=t.split("\\%");
					q.setHead(elements[0].trim());
					q.setExplanation(elements[1].trim());
					q.setImageName(q.getCorrectanswer().toLowerCase(Locale.US).trim());
					q.setSoundName(q.getCorrectanswer().toLowerCase());
					if (elements.length > 2)
					q.setExample(elements[2].trim());
					q.setRecordType("fancytextwithpicture");	
			}else
			if ( isMessageAQuiz(t) )
			{
				//MULTIPLECHOICE
				q.setCorrectanswer(extractAnswer(t));
				q.setTip(extractTip (t)); 
				q.setImageName(q.getTip().toLowerCase(Locale.US).trim());
				t=removeAnswer(t);
				// Each choice runs from its "X-" label up to the next label's, and includes the
				// label. For "Q? A-cat B-dog" A is "A-cat", B is "B-dog" (no "C-", so it runs to
				// the end) and C to E are empty.
				q.setChoiceA(cutChoice(t,'A','B').trim());
				q.setChoiceB(cutChoice(t,'B','C').trim());
				q.setChoiceC(cutChoice(t,'C','D').trim());
				q.setChoiceD(cutChoice(t,'D','E').trim());
				q.setChoiceE(cutChoice(t,'E','F').trim());
				
				// The stem is what precedes the first "A-".
				t=cutoutAllChoices(t);
				t=t.trim();
				q.setHead(t);
				q.setRecordType("multiplechoicetest");
			}
			
			
			
			
			q.setAnswered(false);
			q.setSelectedanswer("");
			
			questions.add(q);
			
		}//for
		
		
		
	}//Constructor
	
	
	public static boolean existAnswer(String  head )
	{
		boolean result=false;
		// Only checks that both braces occur somewhere, not their order.
		if ( (head.contains("{")) &&   (head.contains("}"))       	) {result=true;}
		
		return result  ;
	}//existAnswer
	
	public static boolean isMessageAQuiz(String msg )
	{
		return (
				 msg.contains("A-") && msg.contains("B-")
				);
	}
	
	public static boolean isFancyText(String msg)
	{
		
		if
		(
				(msg.contains("%"))
		)
		{	return true;}
		else 
		{return false;}
	}
	
	/**
	 * Both searches look for the first occurrence of the letter followed by '-', anywhere in the
	 * text. A missing end label makes the choice run to the end of the text.
	 */
	public static String cutChoice ( String source, char first, char last )
	{
		int a=-1,h=-1;
		String b="";
		for(int i=0;i<source.length()-1; i++)
		{
			if ( (source.charAt(i)==first) && (source.charAt(i+1)=='-') ) {a=i; break;}
		}
		for(int i=0;i<source.length()-1; i++)
		{
			if ( (source.charAt(i)==last) && (source.charAt(i+1)=='-')   ) {h=i; break;}
		}
		if (a==-1) return "";
		
		
		// The last choice runs to the end, also when it starts the text.
		if (h==-1) h=source.length();
		
		
		b=source.substring(a, h);
		source.replace(source.substring(a, h), "");
        return b;  
		
	}
	
	/**
	 * Copies every character except '%' into the front of the array, e.g. "a%b" gives "ab".
	 */
	public static String getRidofPercent(String source)
	{
		int h=0;
		char[]result=source.toCharArray();
		for (int i=0;i<source.length();i++)
		{
			if (!(source.charAt(i)=='%')) {result[h]=source.charAt(i); h++;}
			
		}
		return new String(result, 0, h);
	}
	
	
	
	
	/**
	 * Returns the text unchanged when either brace is missing, and otherwise only the single
	 * character after '{'.
	 */
	public static String extractAnswer(String source)
	{
		int a=-1,b=-1;
	
		for(int i=0;i<source.length(); i++)
		{
			if (source.charAt(i)=='{')        {a=i; break;}
		}
		
		if (a == -1)  return source; 
		
		// the closing brace is searched from the opening one on
		for(int i=a;i<source.length(); i++)
		{
			if (source.charAt(i)=='}')        {b=i; break;}
		}
		
		if (b == -1)  return source; 
		
		// the answer is the single character after '{'
        return source.substring(a+1, a+2); 
	}
	
	/**
	 * Skips '{' and the answer letter, so the tip is the rest inside the braces. Under 5
	 * characters from brace to brace, as in "{B}", gives an empty tip.
	 */
	public static String extractTip(String source)
	{
		int a=-1,b=-1;
		for(int i=0;i<source.length(); i++)
		{
			if (source.charAt(i)=='{') {a=i; break;}
		}
		
		if (a == -1)  return source; 
		
		for(int i=a;i<source.length(); i++)
		{
			if (source.charAt(i)=='}') {b=i; break;}
		}
		
		if (b == -1)  return source; 
		if (b-a < 5) return "";
		
        return source.substring(a+2, b).replace("{", "").replace("}", ""); 
	}
	
	
	/**
	 * The result is everything between the braces, e.g. "{read}" gives "read". Without a complete
	 * pair the whole text comes back.
	 */
	public static String extractExplanation(String source)
	{
		int a=-1,b=-1;
		
		
		for(int i=0;i<source.length(); i++)
		{
			if (source.charAt(i)=='{')        {a=i; break;}
		}
		
		if (a == -1)  return source; 
		
		for(int i=a;i<source.length(); i++)
		{
			if (source.charAt(i)=='}')        {b=i; break;}
		}
		
		if (b == -1)  return source; 
		if (b-a<3) return  ""; 
         	
        return source.substring(a, b).replace("{", "").replace("}", ""); 
	}
	
	
	/**
	 * Removes the first "{…}" group, including the braces, and every other copy of that same
	 * group.
	 */
	public static String  removeAnswer (String source)
	{
		int a=-1,b=-1;
		for(int i=0;i<source.length(); i++)
		{
			if (source.charAt(i)=='{') {a=i; break;}
		}
		
		if (a == -1)  return source; 
		
		for(int i=a;i<source.length(); i++)
		{
			if (source.charAt(i)=='}') {b=i; break;}
		}
		
		if (b == -1)  return source; 
		
		source=source.replace(source.substring( a , b + 1  ), "");
		
       return source;  
	}//removeanswer
	
	
	/**
	 * Removes everything up to and including the first '%', e.g. "cat%a pet" gives "a pet".
	 */
	public static String  removeHeadword (String source)
	{
		int z=-1;
		for (int i=0;i<source.length();i++)
		{
			if (source.charAt(i)=='%') {z=i; break;}
		}
		
		if (z == -1)  return source;   
		source=source.replace(source.substring( 0 , z+1  ), "");
		
       return source;  
	}//removeHeadword 
	
	/**
	 * Drops everything from the first "A-" to the end. Text without "A-" gives an empty string,
	 * and choices at the very start leave an empty stem.
	 */
	public static String  cutoutAllChoices (String source)
	{
		int a=-1;
		for(int i=0;i<source.length(); i++)
		{
			if ( (source.charAt(i)=='A') && (source.charAt(i+1)=='-') ) {a=i; break;}
		}
		
		if (a == -1) return "";
		
		// Choices that start the text leave an empty stem.
		int b=source.length();
			
		source=source.replace(source.substring( a , b), "");
        return source;  
	}
	 
	 /**
	  * Builds HTML with the head in colour #ffff00 (255, 255, 0) and the example in #ffffff. A
	  * null head gives an empty first part, and line breaks become <br/>.
	  */
	 public static String tryToConvertToHtml(Question q)
	 {
		  int  red=255, blue=255, green =0;
		
		 String output=null,s="";
		  if ( q.getHead() != null  )
		  {
		   s= "<font color=\"" + String.format("#%02x%02x%02x", red, blue, green)  +  "\">" + q.getHead()+"</font><br/>";
		              
		  }
		  output = s; s=null; 
		  if ( q.getExample() != null   )
		  {
			   s= "<font color=\"" + String.format("#%02x%02x%02x", red, red, red)  +  "\">" + q.getExample()+"</font>" ;
			   output = output + s;
		  }
		  
		  output=output.replaceAll("\\n|\\r", "<br/>");
		  
		  return output	 ;
		 }
	 
}
