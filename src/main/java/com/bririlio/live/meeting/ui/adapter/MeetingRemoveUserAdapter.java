package com.bririlio.live.meeting.ui.adapter;

/**
 * The chosen speakers, each with a tick to mark it for removal: the same row as the selector's.
 */
public class MeetingRemoveUserAdapter extends MeetingSelectorUserAdapter {
}
