/*
 * Holds one audio row's count, serial numbers, audio link and release date.
 */
package com.obbemex.shinetab;

public class CombinationAudioListViewItems {
	String Count,SrNo,ServerSrNo,AudioLink,ReleaseDate;
	/**
	 * _name is stored as AudioLink and _status as ReleaseDate.
	 */
	public CombinationAudioListViewItems(String _Count,String _SrNo,String _ServerSrNo, String _name,String _status){
	   Count = _Count;
	   SrNo= _SrNo;
	   ServerSrNo = _ServerSrNo;
	   AudioLink = _name;
	   ReleaseDate=_status;
	  }
	}
