#!/usr/bin/env python3
"""Stand-in for the venue kit's venue backend events (VenueApiUtils' base URL), on localhost.

Answers from the data files of the folder given with --data:
  events/<appId>.json  {"eventList": [{"eventId", "eventName", "eventStartDate": "yyyy-MM-dd HH:mm",
      "eventEndDate", "location", "eventDescription", "categoryIds": [..], "tagIds": [..]}, ..]}
      (an empty app id reads events/default.json)
  GET /v2/EventList/<appId> and /EventList/<appId>: {"eventList": [..]} in start order, kept to
      start_date..stop_date (either "yyyy-MM-dd[ HH:mm]"), to the categoryIds / tagIds given
      (comma-separated, any one matching), one page when size is given (page from 0).
  GET /EventLookUp/<appId>?eventId=..: that event, 404 when there is none.
Prints "port <n>" once listening (--port 0 picks a free port).
"""
import argparse
import json
import os
import re
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

DATA = "."


def events(app_id):
    path = os.path.join(DATA, "events", "%s.json" % (app_id or "default"))
    if not os.path.isfile(path):
        return None
    with open(path, encoding="utf-8") as f:
        return json.load(f).get("eventList", [])


def event_list(items, q):
    start, stop = unquote(q.get("start_date", "")), unquote(q.get("stop_date", ""))
    if start:
        items = [e for e in items if e.get("eventStartDate", "")[:len(start)] >= start]
    if stop:
        items = [e for e in items if e.get("eventStartDate", "")[:len(stop)] <= stop]
    for param in ("categoryIds", "tagIds"):
        wanted = [v for v in unquote(q.get(param, "")).split(",") if v]
        if wanted:
            items = [e for e in items if set(wanted) & set(map(str, e.get(param, [])))]
    items = sorted(items, key=lambda e: e.get("eventStartDate", ""))
    if q.get("size"):
        size, page = max(int(q["size"]), 1), int(q.get("page") or 0)
        items = items[page * size:(page + 1) * size]
    return {"eventList": items}


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body=None):
        data = json.dumps(body).encode() if body is not None else b""
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        m = re.fullmatch(r"/(?:v2/)?(EventList|EventLookUp)/([^/]*)", url.path)
        items = events(m.group(2)) if m else None
        if items is None:
            return self.answer(404, {"error": "not found"})
        if m.group(1) == "EventList":
            return self.answer(200, event_list(items, q))
        event = next((e for e in items if str(e.get("eventId")) == q.get("eventId")), None)
        return self.answer(200 if event else 404, event or {"error": "unknown event"})

    def log_message(self, fmt, *args):
        pass


def main():
    global DATA
    parser = argparse.ArgumentParser()
    parser.add_argument("--data", required=True)
    parser.add_argument("--port", type=int, default=0)
    args = parser.parse_args()
    DATA = args.data
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("port %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
