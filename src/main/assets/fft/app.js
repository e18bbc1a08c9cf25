var path = '';

function get(url, done) {
  var xhr = new XMLHttpRequest();
  xhr.open('GET', url);
  xhr.onload = function () { done(JSON.parse(xhr.responseText)); };
  xhr.send();
}

function list(p) {
  path = p;
  document.getElementById('path').textContent = '/' + p;
  get('/files?path=' + encodeURIComponent(p), function (res) {
    var table = document.getElementById('files');
    table.innerHTML = '';
    (res.data || []).forEach(function (f) {
      var row = table.insertRow();
      var name = row.insertCell();
      var a = document.createElement('a');
      a.textContent = f.name;
      a.href = f.isFolder ? '#' : '/download?path=' + encodeURIComponent(f.path);
      if (f.isFolder) a.onclick = function () { list(f.path); return false; };
      name.appendChild(a);
      row.insertCell().textContent = f.isFolder ? f.fileCount + ' 项' : f.size + ' B';
      row.insertCell().textContent = f.updateTime;
      var del = document.createElement('button');
      del.textContent = '删除';
      del.onclick = function () {
        var xhr = new XMLHttpRequest();
        xhr.open('POST', '/delete?path=' + encodeURIComponent(f.path));
        xhr.onload = function () { list(path); };
        xhr.send();
      };
      row.insertCell().appendChild(del);
    });
  });
}

document.getElementById('up').onclick = function () {
  list(path.indexOf('/') < 0 ? '' : path.substring(0, path.lastIndexOf('/')));
  return false;
};

document.getElementById('upload').onsubmit = function () {
  var xhr = new XMLHttpRequest();
  xhr.open('POST', '/upload');
  xhr.onload = function () { list(path); };
  xhr.send(new FormData(this));
  return false;
};

get('/device', function (d) {
  document.getElementById('device').textContent = d.brand + ' ' + d.model + ' Android ' + d.android + ' 可用空间 ' + Math.round(d.freeSpace / 1048576) + ' MB';
});
list('');
