/*
 * Holds one question record as plain properties, each with a getter and a setter. The properties
 * are head, explanation, example, five choices, correct and selected answers, tip, image and sound
 * names, record type and an answered flag. Setters store values as given, with no checks.
 */
package com.renvavan.ingilizcem;

public class Question {
	private String head,explanation,example,ca,cb,cc,cd,ce,selectedanswer,correctanswer,tip,imagename,soundname;
	private String recordtype;
	/**
	 * false until setAnswered is called; each String field stays null until its setter runs.
	 */
	private boolean answered;

	public void setHead(String strhead)
	{
		this.head=strhead;
	}
	public String getHead(){
		return this.head;
	}	
	public void setExplanation(String strExplanation)
	{
		this.explanation=strExplanation;
	}
	public String getExplanation(){
		return this.explanation;
	}	
	public void setExample(String strExplanation)
	{
		this.example=strExplanation;
	}
	public String getExample(){
		return this.example;
	}	
	/**
	 * setChoiceA to setChoiceE fill ca to ce in order.
	 */
	public void setChoiceA(String str)
	{
		this.ca=str;
	}
	public String getChoiceA(){
		return this.ca;
	}	
	public void setChoiceB(String str)
	{
		this.cb=str;
	}
	public String getChoiceB(){
		return this.cb;
	}	
	public void setChoiceC(String str)
	{
		this.cc=str;
	}
	public String getChoiceC(){
		return this.cc;
	}	
	public void setChoiceD(String str)
	{
		this.cd=str;
	}
	public String getChoiceD(){
		return this.cd;
	}
	public void setChoiceE(String str)
	{
		this.ce=str;
	}
	public String getChoiceE(){
		return this.ce;
	}
	public void setRecordType(String str)
	{
		this.recordtype=str;
	}
	public String getRecordType(){
		return this.recordtype;
	} 
	public void setAnswered(boolean bol)
	{
		this.answered=bol;
	}
	public boolean getAnswered(){
		return this.answered;
	}
	public void setCorrectanswer(String str)
	{
		this.correctanswer=str;
	}
	public String getCorrectanswer(){
		return this.correctanswer;
	}	
	public void setTip(String str)
	{
		this.tip=str;
	}
	public String getTip(){
		return this.tip;
	}
	public void setImageName(String str)
	{
		this.imagename=str;
	}
	public String getImageName(){
		return this.imagename;
	}
	public void setSoundName(String str)
	{
		this.soundname=str;
	}
	public String getSoundName(){
		return this.soundname;
	}
	/**
	 * Stored apart from correctanswer; nothing here compares them or sets answered.
	 */
	public void setSelectedanswer(String str)
	{
		this.selectedanswer=str;
	}
	public String getSelectedanswer(){
		return this.selectedanswer;
	}

}
