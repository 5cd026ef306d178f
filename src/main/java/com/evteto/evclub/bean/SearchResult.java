/*
 * Wraps a single Data object holding the lists a search returns: car and carNo of CerCar, chat of
 * Chat, and eid and friend of User.
 */
package com.evteto.evclub.bean;

import java.util.List;

public class SearchResult extends BaseBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Static nested, so a Data can be built and filled without an outer SearchResult; any list not
	 * set stays null, so callers must check before iterating.
	 */
	public static class Data {
		private List<CerCar> car;
		private List<CerCar> carNo;
		private List<Chat> chat;
		private List<User> eid;
		private List<User> friend;

		public List<CerCar> getCar() {
			return car;
		}

		public List<CerCar> getCarNo() {
			return carNo;
		}

		public List<Chat> getChat() {
			return chat;
		}

		public List<User> getEid() {
			return eid;
		}

		public List<User> getFriend() {
			return friend;
		}

		public void setCar(List<CerCar> car) {
			this.car = car;
		}

		public void setCarNo(List<CerCar> carNo) {
			this.carNo = carNo;
		}

		public void setChat(List<Chat> chat) {
			this.chat = chat;
		}

		public void setEid(List<User> eid) {
			this.eid = eid;
		}

		public void setFriend(List<User> friend) {
			this.friend = friend;
		}
	}
}
