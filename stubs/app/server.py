#!/usr/bin/env python3
"""Stand-in for the app's backends (stubs/app): the sports framework (SportsFwk, SportsFwk_Profile,
live score REST), the venue framework (VenueFwk stories, events, categories) and the remote-config
and force-upgrade documents. It answers from the JSON data files under --data, applying the
request's own parameters (path ids, team/player/event ids, dates, paging, filters); nothing is
answered from code. A request with no data file gets 404. The live-score socket (/SportsFwk/scores) is
STOMP over WebSocket: each SUBSCRIBE gets, as MESSAGE frames, the bodies listed in
data/SportsFwk/scores/<destination>.json. The venue kit's menus (its venue backend, VenueApiUtils.BASE_URL_SETTING
pointing at /venue/ here) as stubs/venue serves them: POST /venue/v5/MenuList/<appId>/<venueId>/<menuId>
answers data/menus/<venueId>/<menuId>.json ({"menuList": [{"menuId", "value", "subMenuList": [..]}]}); the kit's event list
and look-up (GET /venue/[v2/]EventList/<appId>, /venue/EventLookUp/<appId>?eventId=) answer data/events/<appId>.json
(empty app id: default.json) as stubs/venue/server.py does, applying the same query parameters; the kit's app user
(POST /venue/v2/appUsers) as stubs/venue/server.py makes it.
Images (the menus' icons, the stories' photos): GET /img/<name>.png answers data/img/<name>.png, plain placeholders
(one solid shape each); "{base}" in any JSON answer becomes the address the request reached (http://<Host>).

Usage: server.py [--port N] [--data DIR]   (port 0 picks a free port; "PORT <n>" is printed first)
"""
import argparse, base64, hashlib, importlib.util, json, math, os, re, struct, sys
from datetime import date, datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs, unquote

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
# the venue kit's event routes of stubs/venue/server.py, answered from this server's data
_venue = importlib.util.spec_from_file_location('venue', os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'venue', 'server.py'))
venue = importlib.util.module_from_spec(_venue)
_venue.loader.exec_module(venue)


def load(rel):
    path = os.path.normpath(os.path.join(DATA, rel))
    if not path.startswith(os.path.normpath(DATA) + os.sep) or not os.path.isfile(path):
        return None
    with open(path, encoding='utf-8') as f:
        return json.load(f)


def split_csv(value):
    return [v for v in (value or '').split(',') if v]


def parse_date(text):
    for fmt in ('%m/%d/%Y %H:%M:%S', '%m/%d/%Y', '%Y-%m-%d %H:%M:%S', '%Y-%m-%d'):
        try:
            return datetime.strptime(text.strip(), fmt)
        except (ValueError, AttributeError):
            pass
    return None


def page_of(items, page, size, first_page):
    """Slices one page; page numbers start at first_page."""
    size = max(size, 1)
    start = (page - first_page) * size
    chunk = items[start:start + size] if start >= 0 else []
    pages = math.ceil(len(items) / size) if items else 0
    return chunk, (page - first_page + 1) >= pages


def story_list(key, q):
    doc = load(f'VenueFwk/stories/{key}.json')
    if doc is None:
        return None
    items = doc.get('contentList', [])
    for param, field in (('category', 'category_name'), ('content_type', 'content_type'), ('venueId', 'venue_id')):
        if q.get(param):
            items = [s for s in items if str(s.get(field, '')).lower() == q[param].lower()]
    tags = split_csv(q.get('tag'))
    if tags:
        items = [s for s in items if all(t in s.get('tags', []) for t in tags)]
    page, size = int(q.get('page') or 1), int(q.get('size') or 10)
    chunk, last = page_of(items, page, size, 1)
    return {'contentList': chunk, 'lastPage': last, 'number': page, 'numberOfElements': len(chunk),
            'size': size, 'totalElements': len(items), 'totalPages': math.ceil(len(items) / max(size, 1))}


def story_detail(key, story_id):
    doc = load(f'VenueFwk/stories/{key}.json')
    if doc is None:
        return None
    return next((s for s in doc.get('contentList', []) if str(s.get('story_id')) == story_id), None)


def events_doc(app_id):
    """An app's events; a startDate written "+<n>d <time>" is n days after today (data that stays upcoming)."""
    doc = load(f'VenueFwk/events/{app_id}.json')
    for e in (doc or {}).get('eventList', []):
        m = re.match(r'\+(\d+)d (.*)', e.get('startDate', ''))
        if m:
            e['startDate'] = f"{date.today() + timedelta(days=int(m.group(1)))} {m.group(2)}"
    return doc


def event_list(app_id, q):
    doc = events_doc(app_id)
    if doc is None:
        return None
    items = doc.get('eventList', [])
    start, stop = parse_date(unquote(q.get('start_date', ''))), parse_date(unquote(q.get('stop_date', '')))
    if start:
        items = [e for e in items if (parse_date(e.get('startDate', '')) or start) >= start]
    if stop:
        items = [e for e in items if (parse_date(e.get('startDate', '')) or stop) <= stop]
    for param, field in (('categoryIds', 'categoryIds'), ('tagIds', 'tagIds')):
        wanted = split_csv(unquote(q.get(param, '')))
        if wanted:
            items = [e for e in items if set(wanted) & set(map(str, e.get(field, [])))]
    items = sorted(items, key=lambda e: e.get('startDate', ''))
    total = len(items)
    if q.get('size'):
        page, size = int(q.get('page') or 0), int(q['size'])
        items, last = page_of(items, page, size, 0)
    else:
        last = True
    return {'eventList': items, 'lastPage': last, 'totalElements': total}


def event_detail(app_id, q):
    doc = events_doc(app_id)
    if doc is None:
        return None
    return next((e for e in doc.get('eventList', []) if str(e.get('eventId')) == q.get('eventId')), None)


def ws_recv(rfile):
    """One client frame (text or close); returns its payload, or None at close/EOF."""
    head = rfile.read(2)
    if len(head) < 2:
        return None
    opcode, length = head[0] & 0x0F, head[1] & 0x7F
    if length == 126:
        length = struct.unpack('>H', rfile.read(2))[0]
    elif length == 127:
        length = struct.unpack('>Q', rfile.read(8))[0]
    mask = rfile.read(4) if head[1] & 0x80 else b'\0\0\0\0'
    data = bytes(b ^ mask[i % 4] for i, b in enumerate(rfile.read(length)))
    return None if opcode == 8 else data


def ws_send(wfile, text):
    data = text.encode()
    head = bytes([0x81])
    if len(data) < 126:
        head += bytes([len(data)])
    elif len(data) < 65536:
        head += bytes([126]) + struct.pack('>H', len(data))
    else:
        head += bytes([127]) + struct.pack('>Q', len(data))
    wfile.write(head + data)
    wfile.flush()


def stomp_frame(command, headers, body=''):
    return command + '\n' + ''.join(f'{k}:{v}\n' for k, v in headers.items()) + '\n' + body + '\0'


def stomp_session(handler):
    """CONNECT gets CONNECTED; SUBSCRIBE gets the destination's messages from the data files."""
    counter = 0
    buffer = ''
    while True:
        data = ws_recv(handler.rfile)
        if data is None:
            return
        buffer += data.decode(errors='replace')
        while '\0' in buffer:
            raw, buffer = buffer.split('\0', 1)
            raw = raw.lstrip('\r\n')
            if not raw:
                continue
            lines = raw.split('\n')
            command = lines[0].strip()
            headers = dict(l.split(':', 1) for l in lines[1:] if ':' in l)
            if command in ('CONNECT', 'STOMP'):
                ws_send(handler.wfile, stomp_frame('CONNECTED', {'version': '1.2', 'heart-beat': '0,0'}))
            elif command == 'SUBSCRIBE':
                destination = headers.get('destination', '')
                name = re.sub(r'[^\w.-]+', '_', destination.strip('/'))
                for body in load(f'SportsFwk/scores/{name}.json') or []:
                    counter += 1
                    ws_send(handler.wfile, stomp_frame('MESSAGE', {
                        'destination': destination, 'subscription': headers.get('id', ''),
                        'message-id': str(counter), 'content-type': 'application/json'}, json.dumps(body)))
            elif command == 'DISCONNECT':
                if 'receipt' in headers:
                    ws_send(handler.wfile, stomp_frame('RECEIPT', {'receipt-id': headers['receipt']}))
                return
            if 'receipt' in headers and command != 'DISCONNECT':
                ws_send(handler.wfile, stomp_frame('RECEIPT', {'receipt-id': headers['receipt']}))


# (path pattern, handler(match groups, query) -> JSON or None); the first match answers
ROUTES = [
    (r'/config/([\w.-]+\.json)', lambda g, q: load(f'config/{g[0]}')),
    (r'/VenueFwk/V2/story/([^/]+)', lambda g, q: story_list(g[0], q)),
    (r'/VenueFwk/story/([^/]+)/([^/]+)', lambda g, q: story_detail(g[0], g[1])),
    (r'/VenueFwk/EventList/([^/]+)', lambda g, q: event_list(g[0], q)),
    (r'/VenueFwk/EventLookUp/([^/]+)', lambda g, q: event_detail(g[0], q)),
    (r'/venue/(?:v2/)?(EventList|EventLookUp)/([^/]*)', lambda g, q: venue.events(g[0], g[1], q)),
    (r'/VenueFwk/categories/([^/]+)', lambda g, q: load(f'VenueFwk/categories/{g[0]}.json')),
    (r'/SportsFwk/v4/livescore', lambda g, q: load(f'SportsFwk/livescore/{q.get("sportsTeamId", "")}.json')),
    (r'/SportsFwk/liveStats/([^/]+)', lambda g, q: load(f'SportsFwk/liveStats/{g[0]}.json')),
    (r'/SportsFwk_Profile/v2/(coachList|playerList)', lambda g, q: load(f'SportsFwk_Profile/{g[0]}/{q.get("sportsTeamId", "")}.json')),
    (r'/SportsFwk/stats/players/([^/]+)', lambda g, q: load(f'SportsFwk/stats/players/{g[0]}/{q.get("leaguePlayerId", "")}.json')),
    (r'/SportsFwk/stats/teams/([^/]+)/league/rankings', lambda g, q: load(
        f'SportsFwk/stats/teams/{g[0]}/league/rankings/{q.get("opponentTeamId") or "all"}.json')),
    # a team's season stats against one opponent (opposingSourceTeamId) are their own document
    (r'/SportsFwk/stats/teams/([^/]+)', lambda g, q: load(
        f'SportsFwk/stats/teams/{g[0]}/vs/{q["opposingSourceTeamId"]}.json' if q.get('opposingSourceTeamId')
        else f'SportsFwk/stats/teams/{g[0]}.json')),
    (r'/SportsFwk/standings/leagues/([^/]+)', lambda g, q: load(f'SportsFwk/standings/leagues/{g[0]}.json')),
    (r'/teams/([^/]+)/leaders', lambda g, q: load(f'teams/{g[0]}/leaders/{q.get("opposingSourceTeamId") or "all"}.json')),
    # every other SportsFwk path is one document per path (team, game and player ids are path parts)
    (r'/(SportsFwk/[\w/.-]+)', lambda g, q: load(f'{g[0]}.json')),
]

# POST routes, as ROUTES with the request's body in place of the query
POST_ROUTES = [
    (r'/venue/v5/MenuList/[^/]*/([^/]+)/([^/]+)', lambda g, q: load(f'menus/{g[0]}/{g[1]}.json')),
    (r'/venue/v2/appUsers', lambda g, q: venue.app_user(json.loads(q or b'null'))),
]


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        path = re.sub(r'/+', '/', url.path)
        if path == '/SportsFwk/scores' and self.headers.get('Upgrade', '').lower() == 'websocket':
            accept = base64.b64encode(hashlib.sha1(
                (self.headers['Sec-WebSocket-Key'] + '258EAFA5-E914-47DA-95CA-C5AB0DC85B11').encode()).digest()).decode()
            self.send_response(101)
            self.send_header('Upgrade', 'websocket')
            self.send_header('Connection', 'Upgrade')
            self.send_header('Sec-WebSocket-Accept', accept)
            protocol = self.headers.get('Sec-WebSocket-Protocol')
            if protocol:
                self.send_header('Sec-WebSocket-Protocol', protocol.split(',')[0].strip())
            self.end_headers()
            stomp_session(self)
            self.close_connection = True
            return
        if re.fullmatch(r'/img/[\w-]+\.png', path) and os.path.isfile(DATA + path):
            with open(DATA + path, 'rb') as f:
                return self.send_body(f.read(), 'image/png')
        body = None
        for pattern, handler in ROUTES:
            m = re.fullmatch(pattern, path)
            if m:
                body = handler(m.groups(), query)
                break
        self.send_json(path, body)

    def do_POST(self):
        request = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        path = urlsplit(self.path).path  # an empty app id keeps its place: /MenuList//<venue>/<menu>
        body = next((h(m.groups(), request) for p, h in POST_ROUTES for m in [re.fullmatch(p, path)] if m), None)
        self.send_json(path, body)

    def send_json(self, path, body):
        if body is None:
            self.send_error(404, 'no data for ' + path)
            return
        self.send_body(json.dumps(body).replace('{base}', 'http://' + self.headers.get('Host', '')).encode(), 'application/json')

    def send_body(self, data, content_type):
        self.send_response(200)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stderr.write('stubs/app: ' + (fmt % args) + '\n')


def main():
    global DATA
    ap = argparse.ArgumentParser()
    ap.add_argument('--port', type=int, default=8980)
    ap.add_argument('--data', default=DATA)
    args = ap.parse_args()
    DATA = venue.DATA = os.path.abspath(args.data)
    server = ThreadingHTTPServer(('localhost', args.port), Handler)
    print('PORT', server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
