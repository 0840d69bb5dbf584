#!/usr/bin/env python3
"""Stand-in for the Discovery REST API (and the web site's header configuration), for runs and
tests on this machine.

It answers from the data files in --data: events.json, attractions.json, venues.json,
classifications.json (JSON lists of objects in the API's own shape) and header.json (an object
whose keys are languages, e.g. "en-gb", each holding that market's header configuration). An entry may carry
"domains" (the markets it is sold in); entries without it belong to every market. Each request's
own parameters are applied: ids, keyword, attractionId, venueId, classificationName/Id,
countryCode, stateCode, startDateTime/endDateTime, domain, sort, size and page. A request without
an apikey is refused (401). Listens on 127.0.0.1 only; prints "port N" once it listens.

  python3 stubs/discovery/server.py --data DIR [--port 0]
Routes:
  GET /discovery/v2/events.json            GET /discovery/v2/events/{id}
  GET /discovery/v2/attractions[.json]     GET /discovery/v2/attractions/legacy?id=
  GET /discovery/v2/attractions/{id}       GET /discovery/v2/venues.json
  GET /discovery/v2/venues/{id}            GET /discovery/v2/classifications.json
  GET /discovery/v2/classifications/{id}   GET /api/config/header
"""
import argparse
import json
import math
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = {}


def load(data_dir):
    for name in ("events", "attractions", "venues", "classifications"):
        path = os.path.join(data_dir, name + ".json")
        DATA[name] = json.load(open(path, encoding="utf-8")) if os.path.exists(path) else []
    path = os.path.join(data_dir, "header.json")
    DATA["header"] = json.load(open(path, encoding="utf-8")) if os.path.exists(path) else {}


def ids_of(entry):
    """The entry's Discovery id and its host ids (references); a classification's is its segment's."""
    own = {entry.get("id")} | set((entry.get("references") or {}).values())
    return own | ({entry["segment"].get("id")} if entry.get("segment") else set())


def listed(q, key):
    return [v for v in ",".join(q.get(key, [])).split(",") if v]


def in_domain(entry, q):
    domains = listed(q, "domain")
    return not domains or "domains" not in entry or bool(set(domains) & set(entry["domains"]))


def public(entry):
    return {k: v for k, v in entry.items() if k != "domains"}


def start_of(event):
    return ((event.get("dates") or {}).get("start") or {}).get("dateTime") or ""


def segment_names(entry):
    names = set()
    for c in entry.get("classifications") or []:
        for level in ("segment", "genre", "subGenre"):
            if c.get(level):
                names.add((c[level].get("name") or "").lower())
                names.add(c[level].get("id"))
    return names


def matches(entry, q, kind):
    wanted = listed(q, "id") + listed(q, "attractionId" if kind == "attractions" else "_")
    if wanted and not ids_of(entry) & set(wanted):
        return False
    keyword = (q.get("keyword") or [""])[0].lower()
    if keyword and keyword not in (entry.get("name") or "").lower():
        return False
    if not in_domain(entry, q):
        return False
    embedded = entry.get("_embedded") or {}
    if kind == "events":
        for key, sub in (("attractionId", "attractions"), ("venueId", "venues")):
            want = listed(q, key)
            if want and not any(ids_of(e) & set(want) for e in embedded.get(sub, [])):
                return False
        country = (q.get("countryCode") or [""])[0]
        if country and not any((v.get("country") or {}).get("countryCode") == country for v in embedded.get("venues", [])):
            return False
        start = (q.get("startDateTime") or [""])[0]
        end = (q.get("endDateTime") or [""])[0]
        if start and start_of(entry) < start or end and start_of(entry) > end:
            return False
    if kind == "venues":
        country = (q.get("countryCode") or [""])[0]
        state = (q.get("stateCode") or [""])[0]
        if country and (entry.get("country") or {}).get("countryCode") != country:
            return False
        if state and (entry.get("state") or {}).get("stateCode") != state:
            return False
    names = [n.lower() for n in listed(q, "classificationName")] + listed(q, "classificationId")
    if names and not set(names) & segment_names(entry):
        return False
    return True


def page_of(items, q, kind):
    sort = (q.get("sort") or [""])[0]
    if sort:
        field, _, order = sort.partition(",")
        key = start_of if field == "date" else (lambda e: (e.get("name") or "").lower())
        items = sorted(items, key=key, reverse=order == "desc")
    size = int((q.get("size") or ["20"])[0])
    number = int((q.get("page") or ["0"])[0])
    chunk = items[number * size:(number + 1) * size]
    body = {"page": {"size": size, "totalElements": len(items),
                     "totalPages": math.ceil(len(items) / size) if size else 0, "number": number}}
    if chunk:
        body["_embedded"] = {kind: [public(e) for e in chunk]}
    return body


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        q = parse_qs(url.query)
        path = url.path
        if path == "/api/config/header":
            header = DATA["header"].get((q.get("language") or [""])[0])
            return self.reply(200, header) if header else self.reply(404, {"fault": "no header"})
        if not (q.get("apikey") or [""])[0]:
            return self.reply(401, {"fault": {"faultstring": "Invalid ApiKey"}})
        m = re.fullmatch(r"/discovery/v2/(events|attractions|venues|classifications)(\.json)?(?:/(legacy|[^/]+))?", path)
        if not m:
            return self.reply(404, {"fault": "no route " + path})
        kind, _, one = m.groups()
        items = DATA[kind]
        if one == "legacy":
            found = [e for e in items if set(listed(q, "id")) & ids_of(e) and in_domain(e, q)]
            return self.reply(200, page_of(found, q, kind))
        if one:
            found = [e for e in items if one in ids_of(e) and in_domain(e, q)]
            return self.reply(200, public(found[0])) if found else self.reply(404, {"errors": [{"code": "DIS1004"}]})
        if kind == "classifications":
            found = [e for e in items if matches(e.get("segment") or e, q, kind) and in_domain(e, q)]
            body = page_of(found, q, kind)
            return self.reply(200, body)
        return self.reply(200, page_of([e for e in items if matches(e, q, kind)], q, kind))

    def log_message(self, *args):
        pass


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--data", required=True)
    parser.add_argument("--port", type=int, default=0)
    args = parser.parse_args()
    load(args.data)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("port %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
