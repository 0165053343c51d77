/*
 * Models a nested artist record reached through detail then basicData. basicData groups one
 * BasicInfoJson, one StudyJson, and lists of photos, honors, tags and WorkImgVideoJson items. Each
 * nested class is a plain holder of ids, strings and further holders, whose getters return stored
 * references and whose setters overwrite them. No method validates or derives anything, so every
 * object and list field stays null and every int stays 0 until its setter is called.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.WorkImgVideoJson;

import java.util.List;

public class ResponseArtist extends BaseBean {

	private DetailJson detail;
	
	public DetailJson getDetail() {
		return detail;
	}

	public void setDetail(DetailJson detail) {
		this.detail = detail;
	}
	
	public static class DetailJson {
		/**
		 * Null until setBasicData runs, and every path into the artist data passes through this
		 * field.
		 */
		private BasicDataJson basicData;

		public BasicDataJson getBasicData() {
			return basicData;
		}

		public void setBasicData(BasicDataJson basicData) {
			this.basicData = basicData;
		}

		public static class  BasicDataJson{
			/**
			 * basicInfo and study are single objects rather than lists, and each stays null until
			 * it is set.
			 */
			private BasicInfoJson basicInfo;
			private StudyJson study;
			/**
			 * These four lists are stored and returned without copying, so a caller that adds to a
			 * returned list changes this bean. Each list is null, not empty, when it has never
			 * been set.
			 */
			private List<PhotoJson> photo;
			private List<HonorJson> honor;
			/**
			 * This list holds UserTagsJson items. BasicInfoJson has its own userTags field of the
			 * different type ArtistTypeJson, so the two share a name but not a shape.
			 */
			private List<UserTagsJson> userTags;
			/**
			 * The element type is imported from com.talleto.android.bean rather than nested here,
			 * so changes to that class change these elements.
			 */
			private List<WorkImgVideoJson> workImgVideo;

			public BasicInfoJson getBasicInfo() {
				return basicInfo;
			}
			public void setBasicInfo(BasicInfoJson basicInfo) {
				this.basicInfo = basicInfo;
			}

			public StudyJson getStudy() {
				return study;
			}

			public void setStudy(StudyJson study) {
				this.study = study;
			}

			public List<PhotoJson> getPhoto() {
				return photo;
			}

			public void setPhoto(List<PhotoJson> photo) {
				this.photo = photo;
			}
			public List<HonorJson> getHonor() {
				return honor;
			}
			public void setHonor(List<HonorJson> honor) {
				this.honor = honor;
			}

			public List<UserTagsJson> getUserTags() {
				return userTags;
			}

			public void setUserTags(List<UserTagsJson> userTags) {
				this.userTags = userTags;
			}
			
			
			
			public List<WorkImgVideoJson> getWorkImgVideo() {
				return workImgVideo;
			}
			public void setWorkImgVideo(List<WorkImgVideoJson> workImgVideo) {
				this.workImgVideo = workImgVideo;
			}

			//相貌照片
			public static class PhotoJson{
				/**
				 * tpId is an int, so a photo entry without it reads as 0.
				 */
				private int tpId;
				private String photoUrl;
				private String photoUrlThumbnail;
				
				public int getTpId() {
					return tpId;
				}
				public void setTpId(int tpId) {
					this.tpId = tpId;
				}
				public String getPhotoUrl() {
					return photoUrl;
				}
				public void setPhotoUrl(String photoUrl) {
					this.photoUrl = photoUrl;
				}
				public String getPhotoUrlThumbnail() {
					return photoUrlThumbnail;
				}
				public void setPhotoUrlThumbnail(String photoUrlThumbnail) {
					this.photoUrlThumbnail = photoUrlThumbnail;
				}
			}
			
			//荣耀图片
			public static class HonorJson{
				/**
				 * This HonorJson is separate from the one in ResopseUserHonorPhoto. It lacks the
				 * creation time fields, so instances of one cannot be assigned to the other.
				 */
				private int thId;
				private String honorUrl;
				private String honorUrlThumbnail;
				
				public int getThId() {
					return thId;
				}
				public void setThId(int thId) {
					this.thId = thId;
				}
				public String getHonorUrl() {
					return honorUrl;
				}
				public void setHonorUrl(String honorUrl) {
					this.honorUrl = honorUrl;
				}
				public String getHonorUrlThumbnail() {
					return honorUrlThumbnail;
				}
				public void setHonorUrlThumbnail(String honorUrlThumbnail) {
					this.honorUrlThumbnail = honorUrlThumbnail;
				}
			}
			
			//基本信息
			public static class  BasicInfoJson{
				
				/**
				 * tbiId reads 0 when unset, as does every int in this class.
				 */
				private int tbiId;
				private String headUrl;
				private String headUrlThumbnail;
				private String nickname;
				/**
				 * heigh, age, weight, gender and maritalStatus are plain ints with no range
				 * checks, and an unset value reads as 0.
				 */
				private int heigh;
				private int age;
				private int weight;
				private int gender;
				private int maritalStatus;
				private String workStatus;
				/**
				 * selfIntroduction and forPlayed are free strings, and no length limit is enforced
				 * here.
				 */
				private String selfIntroduction;
				private String forPlayed;
				/**
				 * Holds a single ArtistTypeJson object, not a list; the list of tags is
				 * BasicDataJson.userTags.
				 */
				private ArtistTypeJson userTags;
				/**
				 * Null until setArea runs, so getArea().getAreaName() needs a null check first.
				 */
				private AreaJson area;

				public ArtistTypeJson getUserTags() {
					return userTags;
				}

				public void setUserTags(ArtistTypeJson userTags) {
					this.userTags = userTags;
				}
				

				public int getTbiId() {
					return tbiId;
				}
				public void setTbiId(int tbiId) {
					this.tbiId = tbiId;
				}
				public String getHeadUrl() {
					return headUrl;
				}
				public void setHeadUrl(String headUrl) {
					this.headUrl = headUrl;
				}
				public String getHeadUrlThumbnail() {
					return headUrlThumbnail;
				}
				public void setHeadUrlThumbnail(String headUrlThumbnail) {
					this.headUrlThumbnail = headUrlThumbnail;
				}
				public String getNickname() {
					return nickname;
				}
				public void setNickname(String nickname) {
					this.nickname = nickname;
				}
				public int getHeigh() {
					return heigh;
				}
				public void setHeigh(int heigh) {
					this.heigh = heigh;
				}
				public int getAge() {
					return age;
				}
				public void setAge(int age) {
					this.age = age;
				}
				public int getWeight() {
					return weight;
				}
				public void setWeight(int weight) {
					this.weight = weight;
				}
				public int getGender() {
					return gender;
				}
				public void setGender(int gender) {
					this.gender = gender;
				}
				public int getMaritalStatus() {
					return maritalStatus;
				}
				public void setMaritalStatus(int maritalStatus) {
					this.maritalStatus = maritalStatus;
				}
				public String getWorkStatus() {
					return workStatus;
				}
				public void setWorkStatus(String workStatus) {
					this.workStatus = workStatus;
				}
				public String getSelfIntroduction() {
					return selfIntroduction;
				}
				public void setSelfIntroduction(String selfIntroduction) {
					this.selfIntroduction = selfIntroduction;
				}
				public String getForPlayed() {
					return forPlayed;
				}
				public void setForPlayed(String forPlayed) {
					this.forPlayed = forPlayed;
				}

				public AreaJson getArea() {
					return area;
				}

				public void setArea(AreaJson area) {
					this.area = area;
				}


				/**
				 * 艺人类型
				 */
				public static class ArtistTypeJson{
					/**
					 * tatId defaults to 0 and typeCode to null when they are not set.
					 */
					private int tatId;
					private String typeCode;

					public int getTatId() {
						return tatId;
					}

					public void setTatId(int tatId) {
						this.tatId = tatId;
					}

					public String getTypeCode() {
						return typeCode;
					}

					public void setTypeCode(String typeCode) {
						this.typeCode = typeCode;
					}
				}
				
				public static class AreaJson{
					/**
					 * areaCode is an int and areaName is a String, and neither is derived from the
					 * other here.
					 */
					private int areaCode;
					private String areaName;

					public int getAreaCode() {
						return areaCode;
					}

					public void setAreaCode(int areaCode) {
						this.areaCode = areaCode;
					}

					public String getAreaName() {
						return areaName;
					}

					public void setAreaName(String areaName) {
						this.areaName = areaName;
					}
				}
			}
			
			 
			public  static class  StudyJson {
				   /**
				    * tsId is the only int; the two level fields and school are strings stored as
				    * given.
				    */
				   private int tsId;
				   private String englishLevel;
				   private String mandarinLevel;
				   private String school;
				   /**
				    * A nested holder keeps teId and teName together, unlike the level fields,
				    * which are plain text.
				    */
				   private EducationJson education;
				   
				   
				   
					public int getTsId() {
					return tsId;
				}
				public void setTsId(int tsId) {
					this.tsId = tsId;
				}
				public String getEnglishLevel() {
					return englishLevel;
				}
				public void setEnglishLevel(String englishLevel) {
					this.englishLevel = englishLevel;
				}
				public String getMandarinLevel() {
					return mandarinLevel;
				}
				public void setMandarinLevel(String mandarinLevel) {
					this.mandarinLevel = mandarinLevel;
				}
				public String getSchool() {
					return school;
				}
				public void setSchool(String school) {
					this.school = school;
				}

				public EducationJson getEducation() {
					return education;
				}

				public void setEducation(EducationJson education) {
					this.education = education;
				}

				public static class EducationJson{
					   private int teId;
					   private String teName;

					   public int getTeId() {
							return teId;
						}

						public void setTeId(int teId) {
							this.teId = teId;
						}

						public String getTeName() {
							return teName;
						}

						public void setTeName(String teName) {
							this.teName = teName;
						}
				   
				}
			}
			
			
			/**
			 * 用户标签
			 */
			   public  static class  UserTagsJson {
					/**
					 * This UserTagsJson adds tagUrl and tagUrlThumbnail to the tutId and tagName
					 * found in ResposeArtistType.DetailJson.UserTagsJson, so the two types are not
					 * interchangeable.
					 */
					private String tagUrl;
					private String tagUrlThumbnail;
					private int tutId;
					private String tagName;

					public String getTagUrl() {
						return tagUrl;
					}

					public void setTagUrl(String tagUrl) {
						this.tagUrl = tagUrl;
					}

					public String getTagUrlThumbnail() {
						return tagUrlThumbnail;
					}

					public void setTagUrlThumbnail(String tagUrlThumbnail) {
						this.tagUrlThumbnail = tagUrlThumbnail;
					}

					public int getTutId() {
						return tutId;
					}

					public void setTutId(int tutId) {
						this.tutId = tutId;
					}

					public String getTagName() {
						return tagName;
					}

					public void setTagName(String tagName) {
						this.tagName = tagName;
					}
					
					
					
			   }

		}
	}
}
